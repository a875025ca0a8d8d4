/*
 * Adapts a list of OptionItem entries to the OptionsConfig dropdown contract. The constructor
 * walks the items twice to build a values list and a labels list, both in item order, so index i
 * in either refers to the same item. Getters return these precomputed lists, and getLabelForValue
 * scans the original items by value. The set is never nullable and always reports a flagged
 * initial state.
 */
package app.util2;

import app.dropdown.OptionsConfig;
import collections.Iterables;
import kotlin.jvm.internal.Intrinsics;
import strings.BasicDisplayText;
import strings.DisplayText;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OptionSet implements OptionsConfig {
    public final BasicDisplayText provider;
    public final ArrayList labels;
    public final List<OptionItem> options;
    public final ArrayList values;

    /**
     * items must be non-null and provider is stored as given. The derived lists are built only
     * here, so later changes to items show through options but not through values or labels.
     */
    public OptionSet(BasicDisplayText provider, List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.provider = provider;
        this.options = items;
        List<? extends OptionItem> list = items;
        ArrayList arrayList = new ArrayList(Iterables.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(((OptionItem) it.next()).value);
        }
        this.values = arrayList;
        List<? extends OptionItem> list2 = this.options;
        ArrayList arrayList2 = new ArrayList(Iterables.collectionSizeOrDefault(list2, 10));
        Iterator it2 = list2.iterator();
        while (it2.hasNext()) {
            arrayList2.add(((OptionItem) it2.next()).label);
        }
        this.labels = arrayList2;
    }

    @Override // app.dropdown.OptionsConfig
    public final DisplayText getProvider() {
        return this.provider;
    }

    @Override // app.dropdown.OptionsConfig
    public final List<String> getValues() {
        return this.values;
    }

    @Override // app.dropdown.OptionsConfig
    public final ArrayList getLabels() {
        return this.labels;
    }

    @Override // app.dropdown.OptionsConfig
    public final String getLabel(int index) {
        // Indexes the precomputed labels list, so an index outside 0 to size minus 1 throws
        // IndexOutOfBoundsException.
        return (String) this.labels.get(index);
    }

    @Override // app.dropdown.OptionsConfig
    public final OptionsConfig.InitialState getInitialState() {
        return new OptionsConfig.InitialState.Flagged(true);
    }

    @Override // app.dropdown.OptionsConfig
    public final boolean isNullable() {
        return false;
    }

    /**
     * The scan compares each item's value to rawValue with equals semantics, so with duplicate
     * values the first item wins. A matching item whose label is null also reaches the fallback
     * below, and an empty option list makes that fallback throw IndexOutOfBoundsException.
     */
    @Override // app.dropdown.OptionsConfig
    public final String getLabelForValue(String rawValue) {
        Object next;
        Intrinsics.checkNotNullParameter(rawValue, "rawValue");
        List<OptionItem> list = this.options;
        Iterator<OptionItem> it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                next = it.next();
                if (Intrinsics.areEqual(((OptionItem) next).value, rawValue)) {
                    break;
                }
            } else {
                next = null;
                break;
            }
        }
        OptionItem item = (OptionItem) next;
        if (item != null) {
            String label = item.label;
            if (label != null) {
                return label;
            }
        }
        // unknown raw values fall back to the first option's label
        String str = list.get(0).label;
        return str;
    }
}
