/*
 * Adapter that draws the comments of one DetailTopic, one row per entry in its comment list.
 * getView binds the text, the avatar, up to two pictures, one video button and one audio button,
 * and clears whatever a recycled row showed before. Each ViewHolder keeps the comment it currently
 * shows, so its click handler, wired once when the row is created, acts on that comment. Replying
 * goes to TopicDetailActivity.sentMessage, audio and video go to the OnMediaListener set through
 * setOnMediaListener, and pictures open a popup gallery of all the comment's images.
 */
package com.zenbeto.edu.banji.topic;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.edu.widget.RoundImageView;
import com.fenvitra.jingzhieducation.Config.JavaBean.student.JB_Answer;
import com.fenvitra.jingzhieducation.InitApp.APP;
import com.fenvitra.jingzhieducation.R;
import com.fenvitra.jingzhieducation.util.PopTools;
import com.fenvitra.jingzhieducation.view.SkipUserInfoOnClickListenerImp;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;

public class TopicItemAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and, cast to Activity, to open the image popup, so picture clicks need
     * it to be an Activity.
     */
    private Context context;
    /**
     * One KJBitmap shared by all rows to load avatars and pictures.
     */
    private KJBitmap kjBitmap;
    private DetailTopic topic;
    /**
     * Optional; audio and video clicks do nothing while it is null.
     */
    private OnMediaListener listener;

    public TopicItemAdapter(DetailTopic topic, Context context) {
        this.topic = topic;
        this.context = context;
        this.kjBitmap = new KJBitmap();
    }

    @Override
    public int getCount() {
        // Returns 0 when the topic or its comment list is null, so the list shows no rows.
        int i = 0;
        if (topic != null) {
            List<CommentDetail> list = topic.getCommentList();
            if (list != null) {
                i = list.size();
            }
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        // Returns the comment that getView draws at this position.
        return topic.getCommentList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated when there is nothing to recycle or the recycled view carries no
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.classtopic_item_comment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommentDetail comment = (CommentDetail) topic.getCommentList().get(position);
        // The holder's comment is updated on every bind, because its click handler was attached
        // once and must act on the comment now shown.
        viewHolder.comment = comment;
        kjBitmap.display(viewHolder.cusImg, comment.getPathImg());
        viewHolder.nikeName.setText(comment.getName());
        viewHolder.createTime.setText(comment.getCreateTime());
        viewHolder.content.setText(comment.getContent());

        // 给用户头像增加点击事件
        viewHolder.cusImg.setOnClickListener(new SkipUserInfoOnClickListenerImp(comment.getCustomerType(), comment.getCustomerKey()));

        // 设置图片，音频和视频
        int type;
        String url;
        String time;
        ImageView pic;
        // These count each media type seen in the loop. After the loop, the counts decide which
        // recycled views to clear and hide.
        int piccount = 0, videocount = 0, radiocount = 0;
        List<FileDetail> list = comment.getReplyFileList();
        if (list != null && list.size() != 0) {
            for (FileDetail file : list) {
                type = file.getType();
                url = file.getLianjie();
                time = file.getShichang();
                switch (type) {
                    case FileDetail.TYPE_IMG:
                        // The first image goes to pic1 and any later image goes to pic2, so pic2
                        // ends up with the last one.
                        pic = piccount == 0 ? viewHolder.pic1 : viewHolder.pic2;
                        pic.setImageResource(0);
                        // The file is stored under tag key -1 so onClick can find which image was
                        // tapped.
                        pic.setTag(-1, file);
                        kjBitmap.display(pic, url);
                        pic.setVisibility(View.VISIBLE);
                        piccount++;
                        break;
                    case FileDetail.TYPE_VIDEO:
                        // Shows the duration text on the button, and stores the file as the plain
                        // tag that the media listener receives.
                        viewHolder.btnVideo.setText(time + "");
                        viewHolder.btnVideo.setTag(file);
                        viewHolder.btnVideo.setVisibility(View.VISIBLE);
                        videocount++;
                        break;
                    case FileDetail.TYPE_RADIO:
                        viewHolder.btnRadio.setText(time + "");
                        viewHolder.btnRadio.setTag(file);
                        viewHolder.btnRadio.setVisibility(View.VISIBLE);
                        radiocount++;
                        break;
                }
            }
        }
        // Recycled rows may still show the previous comment's media, so unused picture views and
        // buttons are emptied and hidden here. Example: a comment with one image keeps pic1 shown
        // and hides pic2.
        if (piccount == 0) {
            viewHolder.pic1.setImageResource(0);
            viewHolder.pic1.setVisibility(View.GONE);
            viewHolder.pic1.setTag(null);
            viewHolder.pic2.setImageResource(0);
            viewHolder.pic2.setTag(null);
            viewHolder.pic2.setVisibility(View.GONE);
        } else if (piccount == 1) {
            viewHolder.pic2.setImageResource(0);
            viewHolder.pic2.setTag(-1, null);
            viewHolder.pic2.setVisibility(View.GONE);
        }
        if (videocount == 0) {
            viewHolder.btnVideo.setTag(null);
            viewHolder.btnVideo.setVisibility(View.GONE);
        }
        if (radiocount == 0) {
            viewHolder.btnRadio.setTag(null);
            viewHolder.btnRadio.setVisibility(View.GONE);
        }
        //不是自己的发表回复才能见到
        if (comment.getCustomerID() != APP.context.getUser_2().getYonghuId()) {
            viewHolder.classtopic_comment_replynums.setVisibility(View.VISIBLE);
        } else {
            viewHolder.classtopic_comment_replynums.setVisibility(View.GONE);
        }
        //来自哪个人的回复
        if (comment.getBCustomerID() != 0) {
            viewHolder.topic_detail_reply.setVisibility(View.VISIBLE);
            viewHolder.topic_detail_busername.setVisibility(View.VISIBLE);
            // Appending an empty string turns a null name into the text "null" instead of passing
            // null to setText.
            viewHolder.topic_detail_busername.setText(comment.getBNickName() + "");
        } else {
            viewHolder.topic_detail_reply.setVisibility(View.GONE);
            viewHolder.topic_detail_busername.setVisibility(View.GONE);
        }
        return convertView;
    }


    // 记录 item 上的控件
    private class ViewHolder implements View.OnClickListener {
        RoundImageView cusImg;
        TextView nikeName, createTime, content;
        Button btnRadio, btnVideo;
        ImageView pic1, pic2;
        /**
         * Comment currently bound to this row; getView sets it and onClick reads it.
         */
        CommentDetail comment;
        private final TextView topic_detail_reply;
        private final TextView topic_detail_busername;
        private final TextView classtopic_comment_replynums;

        public ViewHolder(View v) {
            cusImg = (RoundImageView) v.findViewById(R.id.classtopic_comment_custImg);
            nikeName = (TextView) v.findViewById(R.id.classtopic_comment_nikename);
            createTime = (TextView) v.findViewById(R.id.classtopic_comment_createtime);
            content = (TextView) v.findViewById(R.id.classtopic_comment_content);
            btnRadio = (Button) v.findViewById(R.id.classtopic_comment_radio);
            btnVideo = (Button) v.findViewById(R.id.classtopic_comment_video);
            pic1 = (ImageView) v.findViewById(R.id.classtopic_comment_pic1);
            pic2 = (ImageView) v.findViewById(R.id.classtopic_comment_pic2);
            //增加回复
            topic_detail_reply = (TextView) v.findViewById(R.id.topic_detail_reply);
            topic_detail_busername = (TextView) v.findViewById(R.id.topic_detail_busername);
            classtopic_comment_replynums = (TextView) v.findViewById(R.id.classtopic_comment_replynum);

            // The holder listens to its own media, picture and reply views, so every click on
            // these views goes to onClick below.
            btnRadio.setOnClickListener(this);
            btnVideo.setOnClickListener(this);
            pic1.setOnClickListener(this);
            pic2.setOnClickListener(this);
            classtopic_comment_replynums.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.classtopic_comment_replynum:
                    System.out.println("回复-->" + comment.getCustomerID() + "--" + comment.getName());
                    // Passes the comment author's id and name to TopicDetailActivity to start a
                    // reply to that person.
                    TopicDetailActivity.sentMessage(comment.getCustomerID(), comment.getName());
                    break;
                case R.id.classtopic_comment_radio:
                    if (listener != null) {
                        // The tag set in getView holds this button's FileDetail, which is what the
                        // listener receives.
                        listener.onMedia(JB_Answer.FileType.RADIO, (FileDetail) v.getTag());
                    }
                    break;
                case R.id.classtopic_comment_video:
                    if (listener != null) {
                        listener.onMedia(JB_Answer.FileType.VIDEO, (FileDetail) v.getTag());
                    }
                    break;
                case R.id.classtopic_comment_pic1:
                case R.id.classtopic_comment_pic2:
                    // Collects every image URL of the comment in order and finds the position of
                    // the tapped one. Example: files [image A, video, image B] with pic2 tapped
                    // give paths [A, B] and index 1.
                    List<String> imgurl = new ArrayList<>();
                    List<FileDetail> list = comment.getReplyFileList();
                    int index = 0;
                    for (FileDetail fileDetail : list) {
                        if (fileDetail.getType() == FileDetail.TYPE_IMG) {
                            imgurl.add(fileDetail.getLianjie());
                            // 点击的图片在 tag 中保存了对应的文件
                            if (fileDetail.equals(v.getTag(-1))) {
                                index = imgurl.size() - 1;
                            }
                        }
                    }
                    String[] paths = new String[imgurl.size()];
                    imgurl.toArray(paths);
                    // Opens the gallery popup at the tapped image, or at the first image when no
                    // file matches.
                    PopTools.showpopupwindow((Activity) context, paths, index);
                    break;
            }
        }

    }

    /**
     * Can be set at any time, because onClick reads the listener on each click.
     */
    public void setOnMediaListener(OnMediaListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the media kind and the FileDetail behind the tapped button.
     */
    public interface OnMediaListener {
        void onMedia(JB_Answer.FileType type, FileDetail fileDetail);
    }
}
