/*
 * Handles the server reply that hands out upload URLs for a comic batch. On an error or a non-zero
 * code it reports and submits the batch at once. On success it pairs each URL with its local
 * picture and adds a task for each pair to the batch info. It then starts an upload per picture
 * with a PicUploadCallback that shares one CountDownLatch, and hands a ComicUploadWaiter to the
 * background so the batch is submitted after every picture has counted down.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.ComicBatchSubmitter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.JsonResponseListener;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CosUrlCallback implements JsonResponseListener {

    public final RTVTUtils owner;
    public final ComicBatchSubmitter listener;
    public final BaseStruct.ComicTranslateInfo info;
    /**
     * Parallel to the server's uploadUrls array: entry i of the array belongs to picPaths.get(i).
     */
    public final ArrayList picPaths;
    public final String fromLang;
    public final String toLang;
    /**
     * Passed to ComicUploadWaiter as the key under which the batch info is stored.
     */
    public final long requestTime;

    public CosUrlCallback(RTVTUtils owner, ComicBatchSubmitter listener, BaseStruct.ComicTranslateInfo info, ArrayList picPaths, String fromLang, String toLang, long requestTime) {
        this.owner = owner;
        this.listener = listener;
        this.info = info;
        this.picPaths = picPaths;
        this.fromLang = fromLang;
        this.toLang = toLang;
        this.requestTime = requestTime;
    }

    @Override
    public final void onError2(int code, String message) {
        RTVTUtils tv = this.owner;
        StringBuilder sb = new StringBuilder("getCosUrl error:");
        sb.append(code).append("-").append(message);
        // The toast joins code and message, so code 500 with message "busy" shows "getCosUrl
        // error:500-busy".
        tv.showToast(RTVTUtils.getTopActivity(), sb.toString(), true);

        tv.logAgent.sendLog("get_cos_url_end", "comic", code, message);
        BaseStruct.ComicTranslateInfo info = this.info;
        ComicBatchSubmitter listener = this.listener;
        listener.submitBatch(info);
    }

    @Override
    public final void onSuccess(JSONObject obj) {
        // A reply with no "code" field defaults to -1 and takes the failure branch below.
        int code = obj.optInt("code", -1);

        this.owner.logAgent.sendLog("get_cos_url_end", "comic", code, "");

        // A non-zero code logs, submits the batch so the listener gets a result, and returns; no
        // message is shown.
        if (code != 0) {
            this.listener.submitBatch(this.info);
            return;
        }
        // The success path expects data.uploadUrls to be present; the loop below runs over its
        // length.
        JSONArray urls = obj.optJSONObject("data").optJSONArray("uploadUrls");
        ArrayList<BaseStruct.PicInfo> result = new ArrayList();
        ArrayList<String> srcPaths = new ArrayList<String>();

        // picPaths must have at least as many entries as uploadUrls, because get(i) is called for
        // each URL index.
        for (int i = 0; i < urls.length(); i++) {
            byte[] picData = RTVTUtils.readFileBytes((String) this.picPaths.get(i));

            // Skips a picture whose file reads as null or whose URL is empty. srcPaths grows in
            // step with result, so index i means the same picture in both. Example: with three
            // URLs and the second empty, both lists hold entries 0 and 2, now at positions 0 and
            // 1.
            if (picData != null && !urls.optString(i).isEmpty()) {
                urls.optString(i);
                BaseStruct.PicInfo pic = new BaseStruct.PicInfo(urls.optString(i), picData);
                result.add(pic);
                srcPaths.add((String) this.picPaths.get(i));
            }
        }

        // If no picture is usable, the batch is submitted at once and no latch or uploads are
        // created.
        if (result.size() == 0) {
            RTVTUtils tv2 = this.owner;

            tv2.showToast(RTVTUtils.getTopActivity(), "Please make sure the image and path are correct.", true);
            BaseStruct.ComicTranslateInfo info = this.info;
            ComicBatchSubmitter listener = this.listener;
            listener.submitBatch(info);
            return;
        }

        result.size();
        int count = result.size();
        // One count per picture to upload, so the waiter is released only after each
        // PicUploadCallback path has counted down.
        CountDownLatch latch = new CountDownLatch(count);

        for (int i = 0; i < result.size(); i++) {

            BaseStruct.ComicTaskInfo task = new BaseStruct.ComicTaskInfo();
            ArrayList list = this.picPaths;
            String path = srcPaths.get(i);
            ArrayList list1 = this.picPaths;
            int lastSlash = path.lastIndexOf("/");
            // The picture name is the text after the last slash: "/sdcard/c/p1.jpg" gives
            // "p1.jpg". A path with no slash yields the whole path, because lastIndexOf returns
            // -1.
            task.picName = path.substring(lastSlash + 1);
            task.srcPath = path;
            task.uploadUrl = ((BaseStruct.PicInfo) result.get(i)).uploadUrl;
            // Adds the task while holding the info's monitor, so code that locks the same object
            // sees the task list change as one step.
            synchronized (this.info) {
                this.info.comicTaskList.add(task);
            }
            String uploadUrl = task.uploadUrl;

            RTVTUtils tv3 = this.owner;
            Integer index = i;
            String index2 = "index";
            String index3 = "url";
            String index4 = uploadUrl;
            JSONObject list2 = RTVTUtils.buildJson(index2, index, index3, index4);
            tv3.logAgent.recordEventObject("upload_pic_to_url_start", "comic", list2, 0);

            RTVTUtils tv4 = this.owner;


            // The index given to the callback is the position in result, not in picPaths.
            tv4.uploadToUrl(uploadUrl, ((BaseStruct.PicInfo) result.get(i)).picData, new PicUploadCallback(this, i, uploadUrl, task, latch));
        }

        // Reports the batch once every upload has counted down the latch.
        RTVTUtils tv5 = this.owner;
        long requestTime = this.requestTime;
        ComicBatchSubmitter listener = this.listener;
        ComicUploadWaiter waiter = new ComicUploadWaiter(this, latch, requestTime, info, listener);
        // The waiter blocks on the latch, so it is handed to runInBackground instead of being run
        // on this thread.
        tv5.runInBackground(waiter);
    }
}
