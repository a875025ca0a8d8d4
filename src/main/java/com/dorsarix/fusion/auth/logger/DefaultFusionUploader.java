/*
 * Parses a JSON array string into FusionUploadMonitorDTO items, wraps them in a
 * FusionUploadRequest, and sends the request through FusionRequestUtils.uploadFusionMonitorByPop.
 * It reports success only when the decoded response carries a result code of "OK".
 */
package com.dorsarix.fusion.auth.logger;

import com.dorsarix.fusion.auth.logger.model.FusionUploadMonitorDTO;
import com.dorsarix.fusion.auth.logger.model.FusionUploadRB;
import com.dorsarix.fusion.auth.logger.model.FusionUploadRequest;
import com.dorsarix.fusion.auth.net.FusionRequestUtils;
import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.JsonType;

import org.json.JSONObject;

public class DefaultFusionUploader implements DorsarixFusionUploader {
    @Override
    public boolean uploadContent(String content) {
        FusionUploadRequest fusionUploadRequest = new FusionUploadRequest();
        try {
            // Any parse, network or decoding exception goes to the catch and yields false, the
            // same result as a reply that is not OK.
            fusionUploadRequest.setUploadMonitorDTOList(JSONUtils.parseJsonArray2JsonerList(content, new JsonType<FusionUploadMonitorDTO>() {
            }));
            JSONObject json = fusionUploadRequest.toJson();
            FusionUploadRB response = FusionUploadRB.fromJson(FusionRequestUtils.uploadFusionMonitorByPop(json.toString()));
            // Each level of the nested response is null-checked in order, so a missing level
            // counts as a failure instead of throwing.
            if (response == null || response.getAlibaba_aliqin_psc_info_upload_response() == null || response.getAlibaba_aliqin_psc_info_upload_response().getResult() == null || !"OK".equals(response.getAlibaba_aliqin_psc_info_upload_response().getResult().getCode())) {
                json.put("uploadResult2_0", "failed");
            } else {
                json.put("uploadResult2_0", "success");
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
