/*
 * Drives a ListView for one question and its answers. Row 0 is a single header view, inflated once
 * in the constructor and filled only by setHeadContent. The constructor does not call
 * setHeadContent, so the header stays blank until setDetail or notifyDataSetChanged(JB_QADetail)
 * runs. Every later row shows one answer from the detail's answer list. The context must be a
 * QADetailsActivity: header clicks go straight to it, and answer rows call its pay and accept
 * methods. Image taps on answer rows open a popup, and audio or video taps go to the
 * OnMediaListener the caller sets.
 */
package com.fenvitra.jingzhieducation.qa;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_Answer;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_Huida;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_QADetail;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.InitApp.UserManager;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.PopTools;
import com.fenvitra.jingzhieducation.util.StringUtil;
import com.fenvitra.jingzhieducation.view.CircleImageView;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;

public class QADetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * One loader serves the header avatar and thumbnails as well as every answer row's avatar and
     * pictures.
     */
    private KJBitmap kjBitmap;

    private JB_QADetail detail;
    private OnMediaListener mediaListener;


    private LayoutInflater mInflater;
    /**
     * getView returns this same instance for position 0, so the header is never inflated again and
     * never recycled.
     */
    private View headView;
    private CircleImageView ivUserIcon;
    private TextView tvUserName;
    private TextView tvTypeTime;
    private TextView tvPay;
    private TextView tvQuestionContent;
    private ImageView ivPic0,ivPic1;
    private LinearLayout caozuoBody;
    private TextView tvQuestionStatus;
    private Button btnClose;
    private Button btnEdit;
    private Button btnPay;
    /**
     * Holds ivPic0 then ivPic1; setHeadContent pairs slot i with the i-th thumbnail URL and the
     * i-th full-size URL.
     */
    private ImageView[] images;
    private LinearLayout answeredTitle;

    public JB_QADetail getDetail() {
        return detail;
    }

    /**
     * Rebinds the header at once but does not tell the list to redraw;
     * notifyDataSetChanged(JB_QADetail) does both.
     */
    public void setDetail(JB_QADetail detail) {
        this.detail = detail;
        setHeadContent();
    }

    /**
     * initHeaderView casts the context to QADetailsActivity, so any other Context fails here with
     * a ClassCastException.
     */
    public QADetailAdapter(Context context, JB_QADetail detail){
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.detail = detail;
        kjBitmap = new KJBitmap();
        initHeaderView();
    }

    /**
     * Keeps the answer last bound in huida, so its single click handler always acts on whatever
     * answer the row currently shows.
     */
    private class ViewHolder implements View.OnClickListener {

        JB_Huida huida;
        CircleImageView ivUserIcon;
        TextView tvUserName, tvTime;
        ImageView ivAccepted;
        Button btnAccept, btnAnswerPay;
        View answerBody;
        TextView tvAnswerContent;
        Button btnRadio;
        Button btnVideo;
        ImageView ivPic0, ivPic1;

        public ViewHolder(View v){
            ivUserIcon = (CircleImageView) v.findViewById(R.id.ivUserIcon);
            tvUserName = (TextView) v.findViewById(R.id.tvUserName);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            ivAccepted = (ImageView) v.findViewById(R.id.ivAccepted);
            btnAccept = (Button) v.findViewById(R.id.btnAccept);
            btnAnswerPay = (Button) v.findViewById(R.id.btnAnswerPay);
            answerBody = v.findViewById(R.id.answerBody);
            tvAnswerContent = (TextView) v.findViewById(R.id.tvAnswerContent);
            btnRadio = (Button) v.findViewById(R.id.btnRadio);
            btnVideo = (Button) v.findViewById(R.id.btnVideo);
            ivPic0 = (ImageView) v.findViewById(R.id.ivPic0);
            ivPic1 = (ImageView) v.findViewById(R.id.ivPic1);

            // The holder itself is the listener for all six views, and onClick tells them apart by
            // view id.
            btnAnswerPay.setOnClickListener(this);
            btnAccept.setOnClickListener(this);
            btnRadio.setOnClickListener(this);
            btnVideo.setOnClickListener(this);
            ivPic0.setOnClickListener(this);
            ivPic1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ivPic0:
                case R.id.ivPic1:{
                    // Collects the links of every type 4 attachment in list order and picks the
                    // start index by matching the tapped view's key -1 tag, which getView sets.
                    // For example, with attachments [image A, video, image B], tapping the view
                    // tagged B gives imgurl [A, B] and index 1. If nothing matches, the popup
                    // starts at 0.
                    List<JB_Huida.HuidaFujian> list = huida.getHuidaFujian();
                    List<String> imgurl = new ArrayList<String>();
                    int index = 0;
                    for(JB_Huida.HuidaFujian fujian : list){
                        if(fujian.getType() == 4){
                            imgurl.add(fujian.getLianjie());
                            if(fujian.getLianjie().equals(v.getTag(-1))){
                                index = imgurl.size()-1;
                            }
                        }
                    }
                    String[] paths = new String[imgurl.size()];
                    imgurl.toArray(paths);
                    // Casts the context to Activity because the popup needs one.
                    PopTools.showpopupwindow((Activity) context, paths, index);
                }
                break;
                case R.id.btnAnswerPay: {
                    ((QADetailsActivity) context).payAnswer(huida);
                }
                break;
                case R.id.btnAccept: {
                    ((QADetailsActivity) context).cainaDana(huida.getHuidaID());
                }
                break;
                // The tag is the attachment that getView bound to this button, and it is passed on
                // unchanged to the listener.
                case R.id.btnRadio:{
                    if(mediaListener != null){
                        mediaListener.onMedia(JB_Answer.FileType.RADIO, (JB_Huida.HuidaFujian) v.getTag());
                    }
                }
                break;
                case R.id.btnVideo:{
                    if(mediaListener != null){
                        mediaListener.onMedia(JB_Answer.FileType.VIDEO, (JB_Huida.HuidaFujian) v.getTag());
                    }
                }
                break;
            }
        }
    }

    @Override
    public int getCount() {
        // With no detail the list is empty, including the header. Otherwise the count is the
        // header plus one row per answer: a null list gives 1, and three answers give 4.
        if (detail == null) {
            return 0;
        }
        List<JB_Huida> list = detail.getHuidaLiebiao();
        return list == null ? 1 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 maps to the detail itself, and position n maps to answer n-1.
        return position == 0 ? detail : detail.getHuidaLiebiao().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The header bypasses the holder logic entirely.
        if (position == 0) {
            return headView;
        }
        ViewHolder holder;
        // Inflates a new row when there is no view to reuse or the view carries no tag; otherwise
        // it takes the holder from the tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.list_item_answer, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JB_Huida huida = (JB_Huida) getItem(position);
        holder.huida = huida;

        kjBitmap.display(holder.ivUserIcon, huida.getHuidarenTouxiang());
        holder.tvUserName.setText(huida.getHuidarenNicheng());
        holder.tvTime.setText(huida.getHuidaShijian());
        holder.ivUserIcon.setOnClickListener(new SkipUserInfoOnClickListenerImp(huida.getCustomerType(),huida
                .getHuidarenKeyID()));
        // For an accepted answer, the row shows only a pay button when all four hold: the viewer
        // is not the question's publisher, the selected-answer amount is nonzero, the answerer key
        // does not end with the viewer's key, and the answer has not been purchased. That branch
        // returns early, skipping content and attachment binding. Float.parseFloat throws if the
        // amount is null or not numeric.
        if(huida.getHuidaZhuangtai() == JB_Huida.STATUS_CAINA){
            holder.ivAccepted.setVisibility(View.VISIBLE);
            holder.btnAccept.setVisibility(View.GONE);
            float money = Float.parseFloat(detail.getSelectAnswerAmount());
            if ((!detail.getFaburenKeyID().equals(getkeyId()))
                    && (money != 0)
                    &&(!huida.getHuidarenKeyID().endsWith(getkeyId()))&&(huida
                    .getIsPurchase()<=0)) {
                holder.btnAnswerPay.setText(context.getString(R.string.pay_answer, detail.getSelectAnswerAmount()));
                holder.btnAnswerPay.setVisibility(View.VISIBLE);
                holder.answerBody.setVisibility(View.GONE);
                return convertView;
            }else {
                holder.btnAnswerPay.setVisibility(View.GONE);
                holder.answerBody.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.ivAccepted.setVisibility(View.GONE);
            // The accept button appears only to the question's publisher, only while the question
            // is in the awaiting-accept status, and never for a PARENT identity.
            boolean iscaina = detail.getFaburenKeyID().equals(getkeyId())
                    && (detail.getWentiZhuangtai() == JB_QADetail.QUESTION_STATUS_DAICAINA)&& APP
                    .context.getUser_2().getUserIdentity()!=UserManager.PARENT;
            holder.btnAccept.setVisibility(iscaina? View.VISIBLE : View.GONE);
        }

        // Text that is blank after trimming hides the content view instead of showing empty space.
        if(StringUtil.isTrimEmpty(huida.getHuidaNeirong())){
            holder.tvAnswerContent.setVisibility(View.GONE);
        }else {
            holder.tvAnswerContent.setText(huida.getHuidaNeirong());
        }

        List<JB_Huida.HuidaFujian> list = huida.getHuidaFujian();
        // The counters record which slots this answer filled, so the checks after the loop can
        // hide and clear the unused ones.
        int picsize = 0, videosize = 0, radiosize = 0;
        if(list != null && list.size() != 0){
            String url;
            int type;
            ImageView imageView;
            for(JB_Huida.HuidaFujian huidaFujian : list){
                type = huidaFujian.getType();
                url = huidaFujian.getLianjie();
                switch (type){
                    case 4:{
                        // Only two picture slots exist: the first picture goes to ivPic0 and every
                        // later one to ivPic1. With three pictures, the third replaces the second.
                        imageView = picsize == 0 ? holder.ivPic0 : holder.ivPic1;
                        // Clears the previous bitmap before the asynchronous load, so a reused row
                        // does not briefly show another answer's image.
                        imageView.setImageResource(0);
                        // Stores the URL under key -1, where ViewHolder.onClick looks for it to
                        // choose the popup's start index.
                        imageView.setTag(-1, url);
                        imageView.setVisibility(View.VISIBLE);
                        kjBitmap.display(imageView, url);
                        picsize++;
                    }
                    break;
                    case 5:{
                        // With several videos, the last one wins the single button; its attachment
                        // is stored as the tag for the media listener.
                        String  length = huidaFujian.getShichang();
                        holder.btnVideo.setText(length);
                        holder.btnVideo.setTag(huidaFujian);
                        holder.btnVideo.setVisibility(View.VISIBLE);
                        videosize++;
                    }
                    break;
                    case 6:{
                        // Appending "" turns the duration into a String, even if getShichang
                        // returns null.
                        holder.btnRadio.setText(huidaFujian.getShichang()+"");
                        holder.btnRadio.setTag(huidaFujian);
                        holder.btnRadio.setVisibility(View.VISIBLE);
                        radiosize++;
                    }
                    break;
                }
            }
        }

        // Resets both picture slots when this answer has no pictures, so stale images and tags
        // from earlier use do not remain.
        if(picsize == 0){
            holder.ivPic0.setImageResource(0);
            holder.ivPic0.setVisibility(View.GONE);
            holder.ivPic0.setTag(null);
            holder.ivPic1.setImageResource(0);
            holder.ivPic1.setTag(null);
            holder.ivPic1.setVisibility(View.GONE);
        }

        if(videosize == 0){
            holder.btnVideo.setTag(null);
            holder.btnVideo.setVisibility(View.GONE);
        }

        if(radiosize == 0){
            holder.btnRadio.setTag(null);
            holder.btnRadio.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Clicks on the two pictures and the three header buttons are handled by the activity, which
     * must therefore implement View.OnClickListener.
     */
    private void initHeaderView(){
        headView = mInflater.inflate(R.layout.list_header_qa, null);
        ivUserIcon = (CircleImageView) headView.findViewById(R.id.ivUserIcon);
        tvUserName = (TextView) headView.findViewById(R.id.tvUserName);
        tvTypeTime = (TextView) headView.findViewById(R.id.tvTypeTime);
        tvPay = (TextView) headView.findViewById(R.id.tvPay);
        // The header layout reuses the tvAnswerContent id for the question text.
        tvQuestionContent = (TextView) headView.findViewById(R.id.tvAnswerContent);
        ivPic0 = (ImageView) headView.findViewById(R.id.ivPic0);
        ivPic1 = (ImageView) headView.findViewById(R.id.ivPic1);
        caozuoBody = (LinearLayout) headView.findViewById(R.id.caozuoBody);
        tvQuestionStatus = (TextView) headView.findViewById(R.id.tvQuestionStatus);
        btnClose = (Button) headView.findViewById(R.id.btnClose);
        btnEdit = (Button) headView.findViewById(R.id.btnEdit);
        btnPay = (Button) headView.findViewById(R.id.btnPay);
        answeredTitle = (LinearLayout) headView.findViewById(R.id.answeredTitle);
        images = new ImageView[]{ivPic0, ivPic1};

        QADetailsActivity activity = (QADetailsActivity) context;
        ivPic0.setOnClickListener(activity);
        ivPic1.setOnClickListener(activity);
        btnClose.setOnClickListener(activity);
        btnEdit.setOnClickListener(activity);
        btnPay.setOnClickListener(activity);
    }

    /**
     * Reads from detail without a null check, so it may only run after a non-null detail is set.
     */
    private void setHeadContent(){
        kjBitmap.display(ivUserIcon, detail.getFaburenTouxiang());
        tvUserName.setText(detail.getFaburenNicheng());
        tvTypeTime.setText(detail.getNianjiMingcheng()+" "+detail.getKemuMingcheng()+" "+detail.getCreatedTime());
        tvPay.setText(detail.getShangjin());
        tvQuestionContent.setText(detail.getWentiNeirong());
        tvQuestionStatus.setText(detail.getStatusString());
        ivUserIcon.setOnClickListener(new SkipUserInfoOnClickListenerImp(detail.getCustomerType(),detail
                .getFaburenKeyID()));
        // Fills slots in order and hides any slot without a thumbnail. For example, a one-element
        // array shows ivPic0 and hides ivPic1. A shown slot carries the full-size URL at the same
        // index as its tag. An empty URL or a null array hides the slot or slots.
        String[] urls = detail.getXiaotuURL();
        if(urls != null){
            for(int i=0; i<images.length; i++){
                if(i < urls.length){
                    String url = urls[i];
                    if( StringUtil.isEmpty(url) ){
                        hideImageView(images[i]);
                    }else {
                        images[i].setVisibility(View.VISIBLE);
                        images[i].setTag(detail.getYuantuURL()[i]);
                        kjBitmap.display(images[i], urls[i]);
                    }
                }else {
                    hideImageView(images[i]);
                }
            }
        }else {
            for(ImageView iv : images){
                hideImageView(iv);
            }
        }



        int status = detail.getWentiZhuangtai();
        // Checks for null first, so a user without a key is never treated as the publisher.
        boolean isMine = getkeyId() != null && getkeyId().equals(detail.getFaburenKeyID());
        boolean stopEdit = status == 1 || status == 2;
        // INVISIBLE rather than GONE keeps the action bar's space in the header layout while
        // hiding it.
        caozuoBody.setVisibility((!isMine || stopEdit) ? View.INVISIBLE : View.VISIBLE);
        // The pay button appears only for status 4 with a nonzero reward; parseDouble throws if
        // the reward is not numeric.
        boolean canPay = status == 4 && Double.parseDouble(detail.getShangjin())!= 0;
        btnPay.setVisibility(canPay ? View.VISIBLE : View.GONE);

		/* 身份为4的用户隐藏关闭和编辑按钮*/
        switch (APP.context.getUser_2().getUserIdentity()) {
            case UserManager.PARENT:{
                btnClose.setVisibility(View.GONE);
                btnEdit.setVisibility(View.GONE);
            }
            break;
            default:
                break;
        }

        // A count of 1 or less means there is no answer row under the header, so the answers title
        // is hidden.
        int count = getCount();
        answeredTitle.setVisibility(count <= 1 ? View.GONE:View.VISIBLE);
    }

    /**
     * The current user's key, compared against publisher and answerer keys in the visibility
     * rules.
     */
    private String getkeyId(){
        return APP.context.getUser_2().getYonghuKey();
    }

    /**
     * Clearing the tag as well as the bitmap means a hidden slot no longer carries a full-size
     * URL.
     */
    private void hideImageView(ImageView iv){
        iv.setImageBitmap(null);
        iv.setTag(null);
        iv.setVisibility(View.GONE);
    }

    /**
     * Rebinds the header before notifying, so the redraw sees the new detail and the new row
     * count.
     */
    public void notifyDataSetChanged(JB_QADetail data){
        setDetail(data);
        super.notifyDataSetChanged();
    }

    public void setOnMediaListener(OnMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Implemented by the host to play an audio (RADIO) or VIDEO attachment tapped in an answer
     * row.
     */
    public interface OnMediaListener{
        void onMedia(JB_Answer.FileType type, JB_Huida.HuidaFujian data);
    }
}
