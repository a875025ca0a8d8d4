/*
 * Receives a GraphRequest completion and passes the response, together with the list given at
 * construction, to a handler picked by the final kind. Kind 0 goes to ANRHandler.b and every other
 * kind goes to ErrorReportHandler.a.
 */
package app.instrument;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.util.ArrayList;
import java.util.List;

public final class GraphCallback implements GraphRequest.Callback {
    public final int kind;
    public final List items;

    public GraphCallback(int i, List list) {
        this.kind = i;
        this.items = list;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        switch (this.kind) {
            case 0:
                ANRHandler.b(this.items, graphResponse);
                return;
            default:
                // Here the list must be an ArrayList, or the cast throws ClassCastException.
                ErrorReportHandler.a((ArrayList) this.items, graphResponse);
                return;
        }
    }
}
