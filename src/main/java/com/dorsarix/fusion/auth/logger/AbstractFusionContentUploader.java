/*
 * Turns a batch of logger records into one JSON array string and passes it to the subclass's
 * uploadContent, which decides how it is sent. Records whose content is empty or is not a JSON
 * object are dropped without notice, so a batch where every record is dropped still reaches
 * uploadContent as "[]".
 */
package com.dorsarix.fusion.auth.logger;

import android.text.TextUtils;

import com.nirvana.tools.logger.model.ACMRecord;
import com.nirvana.tools.logger.upload.ACMUpload;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractFusionContentUploader<T extends ACMRecord> implements ACMUpload<T> {

    /**
     * Set through setUploader; subclasses read it to do the actual sending.
     */
    public DorsarixFusionUploader uploader;

    public abstract boolean uploadContent(String content);

    public void setUploader(DorsarixFusionUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public boolean upload(List<T> records) {
        JSONArray array = new JSONArray();
        Iterator<T> it = records.iterator();
        while (it.hasNext()) {
            String content = it.next().getContent();
            if (!TextUtils.isEmpty(content)) {
                try {
                    array.put(new JSONObject(content));
                } catch (Exception e) {
                }
            }
        }
        return uploadContent(array.toString());
    }
}
