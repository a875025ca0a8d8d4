/*
 * Receives the result of uploading one comic picture. Each result is logged as
 * upload_pic_to_url_end with the picture's index, URL and code. An error marks the task's state
 * and counts down the batch latch. A success starts translateComicTask with the parent's
 * languages. The latch is then counted down through an UploadDoneCallback, which releases
 * ComicUploadWaiter once every picture is done.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.JsonResponseListener;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class PicUploadCallback implements JsonResponseListener {

    public final CosUrlCallback owner;
    /**
     * The picture's position in CosUrlCallback's list of usable pictures, used only for logging.
     */
    public final int index;
    public final String uploadUrl;
    public final BaseStruct.ComicTaskInfo info;
    public final CountDownLatch latch;

    public PicUploadCallback(CosUrlCallback owner, int index, String uploadUrl, BaseStruct.ComicTaskInfo comicTaskInfo, CountDownLatch countDownLatch) {
        this.owner = owner;
        this.index = index;
        this.uploadUrl = uploadUrl;
        this.info = comicTaskInfo;
        this.latch = countDownLatch;
    }

    @Override
    public final void onError2(int code, String message) {
        CosUrlCallback parent = this.owner;
        LogAgentUtils logAgentUtils = parent.owner.logAgent;
        Integer idx = Integer.valueOf(index);
        String index = "index";
        String uploadUrl = "url";
        String uploadUrl2 = this.uploadUrl;
        String code2 = "code";
        Integer code3 = Integer.valueOf(code);
        String code4 = "result";
        JSONObject jsonObject = RTVTUtils.buildJson(index, idx, uploadUrl, uploadUrl2, code2, code3, code4, message);
        logAgentUtils.recordEventObject("upload_pic_to_url_end", "comic", jsonObject, code);
        BaseStruct.ComicTaskInfo info = this.info;
        // A 403 marks the task failed; any other error code, such as 500, marks it upload_error.
        if (code == 403) {
            info.comicTranslateState = BaseStruct.ComicTaskStatus.failed;
        } else {
            info.comicTranslateState = BaseStruct.ComicTaskStatus.upload_error;
        }

        // The state is set before countDown, so the waiter thread sees it after await returns.
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(JSONObject object) {
        CosUrlCallback parent = this.owner;
        RTVTUtils tv = parent.owner;
        Integer index = Integer.valueOf(this.index);
        String index2 = "index";
        String uploadUrl = "url";
        String uploadUrl2 = this.uploadUrl;
        String code = "code";
        Integer code2 = 0;
        String code3 = "result";
        JSONObject jsonObject = RTVTUtils.buildJson(index2, index, uploadUrl, uploadUrl2, code, code2, code3, "success");
        tv.logAgent.recordEventObject("upload_pic_to_url_end", "comic", jsonObject, 0);
        BaseStruct.ComicTaskInfo info = this.info;
        String uploadUrl3 = info.uploadUrl;
        UploadDoneCallback callback = new UploadDoneCallback(this);
        // In this class, a successful upload counts the latch down only through the
        // UploadDoneCallback handed to translateComicTask.
        parent.owner.translateComicTask(uploadUrl3, parent.fromLang, parent.toLang, info, callback);
    }
}
