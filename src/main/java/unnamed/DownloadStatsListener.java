/*
 * Reports download lifecycle callbacks from the download library to StatService as custom events
 * and writes a log line through the activity for each reported callback. Most reported callbacks
 * send one general event, then a second event split by the download's data type: "1" adds the
 * apk-suffixed event, and any other type or a missing DownBean adds the mpk-suffixed one. The
 * callbacks for queueing, progress, errors, cancellation, the start of verification and
 * verification failure have empty bodies and report nothing. The activity serves as the logging
 * target and as the Context for every event.
 */
package unnamed;

import com.solsatra.android.ANMP.GloftM3HM.installhelper.MiniMainActivity;
import com.mumayi.down.bean.DownBean;
import com.mumayi.down.bean.Task;
import com.mumayi.down.listener.DownStatisticsListener;
import com.mumayi.down.util.Downloader;
import com.tencent.stat.StatService;

// 下载统计
public class DownloadStatsListener implements DownStatisticsListener {

    final MiniMainActivity activity;

    public DownloadStatsListener(MiniMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Entry into the queue is not counted; counting starts at onDownStart.
     */
    @Override
    public void onDownQueueOffer(Task task) {
    }

    @Override
    public void onDownStart(Downloader downloader) {
        // Sends the same event name as onRequestDownStart, so the two callbacks are counted
        // together.
        activity.log("onDownStart");

        StatService.trackCustomEvent(activity, "new_down_request_down_start", "");

    }

    @Override
    public void onRequestSourceStation(Downloader downloader) {
        // Only a general event is sent here, with no apk or mpk split.
        activity.log("onRequestSourceStation");

        StatService.trackCustomEvent(activity, "new_down_request_apke", "");

    }

    @Override
    public void onRequestDownStart(Downloader downloader) {
        activity.log("onRequestDownStart");

        StatService.trackCustomEvent(activity, "new_down_request_down_start", "");

    }

    /**
     * Each error is counted twice: once in the general request error event and once in its apk or
     * mpk variant.
     */
    @Override
    public void onRequestDownError(Downloader downloader) {
        activity.log("onRequestDownError");

        StatService.trackCustomEvent(activity, "new_down_request_down_error", "");

        // The bean is checked before its type is read, so a null bean falls through to the mpk
        // event.
        if (downloader.getDownBean() != null && downloader.getDownBean().getDataType().equals("1")) {
            StatService.trackCustomEvent(activity, "new_down_request_down_error_apk", "");

        } else {
            StatService.trackCustomEvent(activity, "new_down_request_down_error_mpk", "");
        }
    }

    /**
     * Mirrors the error pair above: one general success event plus its typed variant, one event
     * name for each outcome and type.
     */
    @Override
    public void onRequestDownSuccess(Downloader downloader) {
        activity.log("onRequestDownSuccess");

        StatService.trackCustomEvent(activity, "new_down_request_down_success", "");

        DownBean downBean = downloader.getDownBean();
        if (downBean != null && downBean.getDataType().equals("1")) {
            StatService.trackCustomEvent(activity, "new_down_request_down_success_apk", "");

        } else {
            StatService.trackCustomEvent(activity, "new_down_request_down_success_mpk", "");

        }
    }

    /**
     * Uses the same two-step reporting as the first-request error, under continue event names.
     */
    @Override
    public void onRequestContinueDownError(Downloader downloader) {
        activity.log("onRequestContinueDownError");

        StatService.trackCustomEvent(activity, "new_down_request_continue_error", "");

        if (downloader.getDownBean() != null && downloader.getDownBean().getDataType().equals("1")) {
            StatService.trackCustomEvent(activity, "new_down_request_continue_error_apk", "");

        } else {
            StatService.trackCustomEvent(activity, "new_down_request_continue_error_mpk", "");
        }
    }

    @Override
    public void onRequestContinueDownStart(Downloader downloader) {

        activity.log("onRequestContinueDownStart");

        // Continue start and success events use the new_down_type_ prefix, while continue errors
        // use new_down_request_continue_error.
        StatService.trackCustomEvent(activity, "new_down_type_continue_start", "");

        DownBean downBean = downloader.getDownBean();
        if (downBean != null && downBean.getDataType().equals("1")) {
            StatService.trackCustomEvent(activity, "new_down_type_continue_start_apk", "");

        } else {
            StatService.trackCustomEvent(activity, "new_down_type_continue_start_mpk", "");
        }
    }

    @Override
    public void onRequestContinueDownSuccess(Downloader downloader) {

        activity.log("onRequestContinueDownSuccess");

        StatService.trackCustomEvent(activity, "new_down_type_continue_success", "");

        DownBean downBean = downloader.getDownBean();
        if (downBean != null && downBean.getDataType().equals("1")) {
            StatService.trackCustomEvent(activity, "new_down_type_continue_success_apk", "");

        } else {
            StatService.trackCustomEvent(activity, "new_down_type_continue_success_mpk", "");
        }
    }

    @Override
    public void onRequestStandbyDownStart(Downloader downloader) {
        activity.log("onRequestStandbyDownStart");

        // Standby start and success use new_down_standby_, but standby errors use
        // new_down_request_standby_error, so the standby events sit under two prefixes.
        StatService.trackCustomEvent(activity, "new_down_standby_start", "");

        DownBean downBean = downloader.getDownBean();
        if (downBean != null && downBean.getDataType().equals("1")) {
            StatService.trackCustomEvent(activity, "new_down_standby_start_apk", "");

        } else {
            StatService.trackCustomEvent(activity, "new_down_standby_start_mpk", "");
        }
    }

    /**
     * Uses the same null check on the bean as the request error, calling getDownBean twice instead
     * of keeping it in a local.
     */
    @Override
    public void onRequestStandbyDownError(Downloader downloader) {
        activity.log("onRequestStandbyDownError");

        StatService.trackCustomEvent(activity, "new_down_request_standby_error", "");

        if (downloader.getDownBean() != null && downloader.getDownBean().getDataType().equals("1")) {
            StatService.trackCustomEvent(activity, "new_down_request_standby_error_apk", "");

        } else {
            StatService.trackCustomEvent(activity, "new_down_request_standby_error_mpk", "");
        }
    }

    @Override
    public void onRequestStandbyDownSuccess(Downloader downloader) {
        activity.log("onRequestStandbyDownSuccess");

        StatService.trackCustomEvent(activity, "new_down_standby_success", "");

        DownBean downBean = downloader.getDownBean();
        if (downBean != null && downBean.getDataType().equals("1")) {
            StatService.trackCustomEvent(activity, "new_down_standby_success_apk", "");

        } else {
            StatService.trackCustomEvent(activity, "new_down_standby_success_mpk", "");
        }
    }

    @Override
    public void onAppDownFirst(Downloader downloader) {
        activity.log("onAppDownFirst");

        // Uses the trackCustomEvent overload without the extra argument, unlike the other events
        // here.
        StatService.trackCustomEvent(activity, "new_app_down");

        DownBean downBean = downloader.getDownBean();
        if (downBean != null && downBean.getDataType().equals("1")) {
            StatService.trackCustomEvent(activity, "new_app_apk_down", "");

        } else {
            StatService.trackCustomEvent(activity, "new_app_mpk_down", "");
        }
    }

    /**
     * Progress is not reported, so events come only from state changes and never from each
     * progress tick.
     */
    @Override
    public void onDownProgressChange(Downloader downloader, int totalSize,
                                     int finishedSize, int downloadSpeed) {
    }

    @Override
    public void onDownError(Downloader downloader, int error, int isForceUpdate) {
    }

    @Override
    public void onDownCanceled(Downloader downloader, Task task) {
    }

    @Override
    public void onVerifyMd5(Downloader downloader) {

    }

    @Override
    public void onVerifyMd5Success(Downloader downloader) {
        // The log text names the finish-verify step while the event names verify success; only
        // success is reported, since the fail callback below is empty.
        activity.log("onDownFinishVerifySuccess");

        StatService.trackCustomEvent(activity, "new_down_verify_success", "");

        DownBean downBean = downloader.getDownBean();
        if (downBean != null && downBean.getDataType().equals("1")) {
            StatService.trackCustomEvent(activity, "new_down_verify_success_apk", "");

        } else {
            StatService.trackCustomEvent(activity, "new_down_verify_success_mpk", "");
        }
    }

    @Override
    public void onVerifyMd5Fail(Downloader downloader) {
    }

}
