/*
 * Receives the user's choice from the summary type picker for a history host fragment. It either
 * requests an AI summary of the session record's JSON data or, when the text is too short, shows
 * the result at once. Cancelling marks the fragment cancelled and shows its failure state.
 */
package app.history;

import app.sheets.AuthFlow;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.SessionRecord;
import com.seldara.viitor.utils.RTVTUtils;

import org.json.JSONArray;

public final class SummaryCallback implements AuthFlow.AuthCallback {
   public final HostFragment host;
   public final SessionRecord sessionRecord;

   public SummaryCallback(HostFragment host, SessionRecord sessionRecord) {
      this.host = host;
      this.sessionRecord = sessionRecord;
   }

   @Override
   public final void onSelected(BaseStruct.AiSummaryTypeItem item) {
      HostFragment fragment = this.host;
      // Clears any earlier cancellation before handling the new choice.
      fragment.cancelled = false;
      String promptType = item.promptType;
      SessionRecord record = this.sessionRecord;
      JSONArray data = record.getJsonData();
      int wordCount = fragment.countWords(record);
      // too little text to summarize
      if (wordCount < 80) {
         // With 79 words the result is shown directly without a request; 80 or more words send the
         // request.
         fragment.resultShown = true;
         fragment.showResult();
      } else {
         RTVTUtils utils = fragment.utils;
         long startTime = fragment.markId;
         // markId is passed as both time arguments, and the reply comes back through a
         // FragmentLoadCallback bound to this fragment.
         utils.requestAiSummary(startTime, startTime, data, promptType, fragment.audioFrom.name(), new FragmentLoadCallback(fragment));
      }
   }

   @Override
   public final void onCancel() {
      HostFragment fragment = this.host;

      fragment.cancelled = true;
      fragment.showFailure();
   }
}
