/*
 * Row view for a message sent by the current user, inflated from chat_message_detail_sent. initUI
 * styles the texts, the bubble and the error bullet, and it stores the template and the resend
 * listener. refreshUI fills in one message and shows the picture and date separator as the adapter
 * decides. When the message failed, refreshUI also makes the whole cell a resend trigger.
 * refreshUI relies on the views that initUI looks up, so the two must be called in that order.
 */
package com.obvizo.v2.core.chat.detail.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.chat.data.GBChatApiManager;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBChatMessage;
import com.obvizo.v2.data.SettingsConstants;

public class ChatDetailClassicSentMessageCell extends RelativeLayout {

    private TextView mMessage;
    private TextView mMessageDate;
    private TextView mDateSeparator;
    private TextView mErrorBullet;
    private RoundedImageView mProfileIcon;
    private SettingsConstants.TemplateType mTemplateType;
    /**
     * Set through initUI; when it is null, taps on a failed message do nothing.
     */
    private GBChatApiManager.GBChatOne2OneResendMessageClickListener mResendMessageListener;

    public ChatDetailClassicSentMessageCell(Context context) {
        super(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.chat_message_detail_sent, this, true);

    }
    
    public ChatDetailClassicSentMessageCell(Context context, AttributeSet attrs){
    	super(context, attrs);
    	
    	LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.chat_message_detail_sent, this,  true);
    	
    }
    
    public ChatDetailClassicSentMessageCell(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    	
    	LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.chat_message_detail_sent, this,  true);
    	
    }

    public void initUI(Typeface messageTypeface, int messageSize, int messageColor, Typeface messageDateTypeface, int messageDateSize, int messageDateColor, 
            Typeface dateSeparatorTypeface, int dateSeparatorSize, int dateSeparatorColor, int cellBackgroundColor, SettingsConstants.TemplateType templateType, GBChatApiManager.GBChatOne2OneResendMessageClickListener mResendMessageListener) {
    	
    	getResources().getDimensionPixelOffset(R.dimen.common_padding);
    	
    	mTemplateType = templateType;
    	this.mResendMessageListener = mResendMessageListener;
    	
        mDateSeparator = (TextView) this.findViewById(com.obvizo.v2.R.id.textview_date_messages);

        mProfileIcon = (RoundedImageView) this.findViewById(com.obvizo.v2.R.id.user_icon_round);

        LinearLayout messageLayout = (LinearLayout) this.findViewById(com.obvizo.v2.R.id.message_layout);
        mMessage = (TextView) this.findViewById(com.obvizo.v2.R.id.message_textView);
        mMessageDate = (TextView) this.findViewById(com.obvizo.v2.R.id.message_date_textview);
        // The error bullet exists only in the sent layout; refreshUI shows it for messages in
        // error.
        mErrorBullet = (TextView) this.findViewById(com.obvizo.v2.R.id.error_bullet);
        
        mMessage.setTextColor(messageColor);
        mMessage.setTypeface(messageTypeface);
        mMessage.setTextSize(messageSize);

        mMessageDate.setTextColor(messageDateColor);
        mMessageDate.setTypeface(messageDateTypeface);
        mMessageDate.setTextSize(messageDateSize);

        mDateSeparator.setTextColor(dateSeparatorColor);
        mDateSeparator.setTypeface(dateSeparatorTypeface);
        mDateSeparator.setTextSize(dateSeparatorSize);
        
        // The bullet gets an oval background in a fixed color literal with white text, regardless
        // of the section settings.
        GradientDrawable errorCell = UiUtils.createOvalBackground(Color.parseColor("#c0392b"));
        mErrorBullet.setBackground(errorCell);
        mErrorBullet.setTextColor(Color.WHITE);
        
        // Same corner rule as received cells: 0 dp for the square template and 3 dp otherwise.
        int radius = (templateType == SettingsConstants.TemplateType.CHAT_DETAIL_SQUARE) ? UiUtils.convertDpToPixel(0, getContext()) : UiUtils.convertDpToPixel(3, getContext());
        messageLayout.setBackground(UiUtils.createRectangleBackground(cellBackgroundColor, radius));

        // ROUNDED falls through into default and gets an image radius of 1.0; NO_PIC still matches
        // its own case even though it comes after default.
        switch (templateType) {
		case CHAT_DETAIL_SQUARE:
			mProfileIcon.setImageRadius(0.0F);
			break;

		case CHAT_DETAIL_ROUNDED:

		default:
			mProfileIcon.setImageRadius(1.0F);
			break;
		case CHAT_DETAIL_NO_PIC:
		    mProfileIcon.setVisibility(View.GONE);
		    // Besides hiding the icon, setting the container's minimum width to 0 stops it from
		    // reserving room beside the bubble.
		    ViewGroup layoutIcon = (ViewGroup) findViewById(com.obvizo.v2.R.id.layoutChatMessageSentIconContainer);
		    layoutIcon.setMinimumWidth(0);
		    break;
		}
        
    }

    public void refreshUI(final GBChatMessage chatMessage, String imgUrl, boolean isIconShowed, boolean showDateSeparator, Bitmap defaultIcon) {
    	
    	mMessageDate.setText(chatMessage.getDateMsg());
        mMessage.setText(chatMessage.getMessage());

        // In the no-picture template the icon stays GONE from initUI and is not changed here.
        if(mTemplateType != SettingsConstants.TemplateType.CHAT_DETAIL_NO_PIC){
            if (isIconShowed) {
                mProfileIcon.setVisibility(View.VISIBLE);
                DataManager.instance().loadItemImage(imgUrl, mProfileIcon, defaultIcon);
            } else {
                // Unlike received cells, a hidden sent picture uses GONE, which also frees its
                // space in the layout.
                mProfileIcon.setVisibility(View.GONE);
            }
        }
        
        if(showDateSeparator){
            mDateSeparator.setVisibility(View.VISIBLE);
            mDateSeparator.setText(chatMessage.getTimeSeparator());
        }else{
            mDateSeparator.setVisibility(View.GONE);
        }
        
        // A failed message makes the whole cell clickable and hands the message to the resend
        // listener. Any other message clears the listener, so a failure state left by an earlier
        // refresh of this cell does not carry over.
        if (chatMessage.isMessageInError()) {
            mErrorBullet.setVisibility(View.VISIBLE);
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets the cell work without a listener; in that case a tap
                    // does nothing.
                    if (mResendMessageListener != null) {
                        mResendMessageListener.onErrorMessageClicked(chatMessage);
                    }
                }
            });
        } else {
            mErrorBullet.setVisibility(View.GONE);
            this.setOnClickListener(null);
        }
    }

}
