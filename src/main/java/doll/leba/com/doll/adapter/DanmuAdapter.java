/*
 * Shows chat messages as rows, each with an avatar and a two-colour line of text. Each list entry
 * is a JSON string with "img", "name" and "msg" fields. bindMessage parses it when the row binds,
 * loads the avatar and builds "name msg" with the name dimmed.
 */
package doll.leba.com.doll.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import doll.leba.com.doll.R;
import doll.leba.com.doll.image.ImageLoader;
import doll.leba.com.doll.widget.image.LebaCircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DanmuAdapter extends RecyclerView.Adapter{


    private Activity activity;
    /**
     * Raw JSON strings, parsed again on every bind.
     */
    private List<String> danmuMessages;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((DanmuHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDanmuHolder(parent, viewType);
    }

    public DanmuAdapter(Activity activity, List<String> danmuMessages) {
        this.activity = activity;
        this.danmuMessages = danmuMessages;
    }

    public DanmuHolder createDanmuHolder(ViewGroup parent, int viewType) {
        return new DanmuHolder(LayoutInflater.from(activity).inflate(R.layout.sdk_item_user_danmu,null));
    }

    public void bindMessage(final DanmuHolder holder, final int position) {
        try {
            // If any field is missing or the string is not valid JSON, the catch below only prints
            // the error. A recycled holder then keeps the previous message's avatar and text.
            JSONObject messageObj = new JSONObject(danmuMessages.get(position));
            ImageLoader.loadImageDrawable(activity, messageObj.getString("img"), holder.headerImage);
            SpannableString spannableString = new SpannableString(messageObj.getString("name") + " " + messageObj.getString("msg"));
            // Alpha 128 makes the name half-transparent white. For name "Amy" and msg "hi", the
            // text is "Amy hi". This span covers indices 0 to 3.
            spannableString.setSpan(new ForegroundColorSpan(Color.argb(128,255,255,255)),0,messageObj.getString("name").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Starts one past the name, so the separating space gets no colour span. In the "Amy
            // hi" example, indices 4 to 6 ("hi") are drawn in solid white.
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE),messageObj.getString("name").length()+1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.messageText.setText(spannableString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return danmuMessages.size();
    }

    /**
     * 内部类
     * 弹幕消息的ViewHolder
     */
    class DanmuHolder  extends RecyclerView.ViewHolder{
        TextView messageText;
        LebaCircleImageView headerImage;

        DanmuHolder(View view) {
            super(view);
            messageText = (TextView) view.findViewById(R.id.message);
            headerImage = (LebaCircleImageView) view.findViewById(R.id.header_img);
        }

    }
}
