/*
 * Orders three kinds of record. Kind 0 compares InstrumentData through ANRHandler.a, kind 1
 * compares ErrorReportData through ErrorReportHandler.c, and any other kind compares RankTable
 * entries by rank.
 */
package app.instrument;

import ranking.RankTable;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.util.Comparator;

public final class RecordComparator implements Comparator {
    public final int kind;

    public RecordComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ANRHandler.a((InstrumentData) obj, (InstrumentData) obj2);
            case 1:
                return ErrorReportHandler.c((ErrorReportData) obj, (ErrorReportData) obj2);
            default:
                RankTable.Entry first = (RankTable.Entry) obj;
                RankTable.Entry second = (RankTable.Entry) obj2;
                // Sorts ascending by rank: ranks 3 and 7 give -4, so the rank-3 entry comes first.
                return first.rank - second.rank;
        }
    }
}
