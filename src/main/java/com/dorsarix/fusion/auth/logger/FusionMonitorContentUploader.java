/*
 * Adapts the abstract uploader to whichever DorsarixFusionUploader was set, passing the JSON array
 * string through unchanged and returning false when none has been set.
 */
package com.dorsarix.fusion.auth.logger;

import com.nirvana.tools.logger.model.ACMMonitorRecord;

public class FusionMonitorContentUploader extends AbstractFusionContentUploader<ACMMonitorRecord> {
    @Override
    public boolean uploadContent(String content) {
        DorsarixFusionUploader currentUploader = this.uploader;
        if (currentUploader != null) {
            return currentUploader.uploadContent(content);
        }
        return false;
    }
}
