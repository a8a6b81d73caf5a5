/*
 * Shows a course's start time and description and, while the course is still in presale, counts
 * down to its start once a second. refresh parses the start string into epoch millis and, when the
 * view already exists, fills the text; onViewInjected covers the case where data came first.
 * onResume posts this fragment as a Runnable on its Handler, run reschedules itself every second
 * until under one second remains, and onPause removes it, so onCreate must run first to create the
 * handler.
 */
package com.zenbeto.edu.live;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zenbeto.edu.base.BaseFragment;
import com.fenvitra.jingzhieducation.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 课程总结
 */
@ContentView(R.layout.fragment_lesson_summary2)
public class LessonSummaryFragment extends BaseFragment implements Runnable{
    @ViewInject(R.id.tvHourText)
    private TextView tvHourText;
    @ViewInject(R.id.tvHour)
    private TextView tvHour;
    @ViewInject(R.id.tvMinuteText)
    private TextView tvMinuteText;
    @ViewInject(R.id.tvMinute)
    private TextView tvMinute;
    @ViewInject(R.id.tvSecond)
    private TextView tvSecond;
    @ViewInject(R.id.tvStartTime)
    private TextView tvStartTime;
    @ViewInject(R.id.tvSummary)
    private TextView tvSummary;

    /**
     * Set only through refresh; null until then, in which case fullData writes nothing and
     * onResume shows the zero display.
     */
    private LiveDetail detail;
    /**
     * Epoch millis of the course start; if parsing fails it keeps its earlier value (0 the first
     * time), which makes the countdown negative and shows the zero display.
     */
    private long startTime;
    /**
     * Created once in onCreate; posting and removing on the same instance is what lets onPause
     * stop the ticking.
     */
    private Handler handler;

    public LessonSummaryFragment() {}

    /**
     * Stores and parses the data at construction; the text is written later when onViewInjected
     * calls fullData.
     */
    public LessonSummaryFragment(LiveDetail detail) {
        refresh(detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handler == null)
            handler = new Handler();
    }

    @SuppressLint("SimpleDateFormat")
    public void refresh(LiveDetail detail){
        this.detail = detail;
        // Pattern must match the start string, e.g. "2016/11/28 15:32:18" parses as local time;
        // any other layout throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            startTime = format.parse(detail.getStartTime()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When the view already exists the text is updated right away; otherwise onViewInjected
        // fills it later.
        if (rootView != null){
            fullData();
        }
    }

    @Override
    protected void onViewInjected() {
        fullData();
    }

    private void fullData() {
        if (detail != null){
            tvStartTime.setText(detail.getStartTime());
            tvSummary.setText(detail.getRoomDesc());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only presale status starts the countdown; every other status, or no data, shows the grey
        // 00:00 display.
        if (detail != null && detail.getStatus() == LiveDetail.LIVE_STATUS_PRESELL)
            handler.post(this);
        else
            setDefault();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes any pending tick so the runnable does not keep reposting while the fragment is
        // paused.
        handler.removeCallbacks(this);
    }

    /** 倒计时 */
    private long getCountdown(){
        // Milliseconds left until start; negative once the start time has passed.
        return startTime - System.currentTimeMillis();
    }

    @Override
    public void run() {
        long countdown = getCountdown();
        // Anything under one second counts as started: the zero display is shown and no further
        // tick is posted.
        if (countdown < 1000){
            setDefault();
        }else{
            setTime(countdown);
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Splits milliseconds into units, e.g. 3,725,000 ms is 3725 s, giving sec 5, min 2, hour 1,
     * shown as 01, 02, 05; hours are not wrapped at 24, so 50 hours shows 50.
     */
    private void setTime(long countdown) {
        long sec = countdown / 1000 % 60;
        long min = countdown / 1000 / 60 % 60;
        long hour = countdown / 1000 / 60 / 60;
        if (hour != 0){
            showHour(hour);
            showMinute(min);
            showSecond(sec);
        }else {
            // With zero hours the hour fields hide; with zero minutes too, only seconds remain
            // visible.
            hideHour();
            if (min != 0){
                showMinute(min);
                showSecond(sec);
            }else{
                hideMinute();
                showSecond(sec);
            }
        }
    }

    private void showHour(long hour) {
        // Pads values below 10 with a leading zero; values of 100 or more show all their digits.
        tvHour.setText(hour < 10 ? "0" + hour : "" + hour);
        tvHour.setVisibility(View.VISIBLE);
        tvHourText.setVisibility(View.VISIBLE);
    }

    private void showMinute(long min) {
        tvMinute.setText(min < 10 ? "0" + min : "" + min);
        tvMinute.setVisibility(View.VISIBLE);
        tvMinuteText.setVisibility(View.VISIBLE);
    }

    /**
     * Only the text changes here; the seconds field's visibility is never toggled, so it stays as
     * the layout sets it.
     */
    private void showSecond(long sec){
        tvSecond.setText(sec < 10 ? "0" + sec : "" + sec);
    }

    private void hideHour() {
        tvHour.setVisibility(View.GONE);
        tvHourText.setVisibility(View.GONE);
    }

    private void hideMinute(){
        tvMinute.setVisibility(View.GONE);
        tvMinuteText.setVisibility(View.GONE);
    }

    /**
     * Hides the hours and shows 00 minutes and 00 seconds in grey; the grey is applied only to the
     * minute and second digits.
     */
    private void setDefault(){
        hideHour();
        int color = getResources().getColor(R.color.text_XXgray);
        tvMinute.setText("00");
        tvMinute.setTextColor(color);
        tvMinute.setVisibility(View.VISIBLE);
        tvMinuteText.setVisibility(View.VISIBLE);
        tvSecond.setText("00");
        tvSecond.setTextColor(color);
    }

}
