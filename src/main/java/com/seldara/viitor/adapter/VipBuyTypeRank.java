/*
 * Turns a PlanItem's type into a sort rank: MonthSubscription 0, YearSubscription 1, DayCard 2,
 * Month 3, Year 4.
 */
package com.seldara.viitor.adapter;

import java.util.function.ToIntFunction;

public final class VipBuyTypeRank implements ToIntFunction {
    public final PlanAdapter owner;

    public VipBuyTypeRank(PlanAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int applyAsInt(Object value) {
        PlanAdapter.PlanItem item = (PlanAdapter.PlanItem) value;
        PlanAdapter.PlanItem planItem = item;
        // A null or unlisted type keeps Integer.MAX_VALUE, so in an ascending sort it follows
        // every ranked plan; e.g. a DayCard plan gets 2 and lands between year subscriptions and
        // Month plans.
        int order = Integer.MAX_VALUE;
        if (planItem.type != null) {
            switch (planItem.type) {
                case YearSubscription: {
                    order = 1;
                    break;
                }
                case DayCard: {
                    order = 2;
                    break;
                }
                case MonthSubscription: {
                    order = 0;
                    break;
                }
                case Month: {
                    order = 3;
                    break;
                }
                case Year: {
                    order = 4;
                    break;
                }
            }
        }
        return order;
    }
}
