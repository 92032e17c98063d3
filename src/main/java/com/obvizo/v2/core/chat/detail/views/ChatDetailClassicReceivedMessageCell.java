/*
 * Row view for a message from the other user, inflated from chat_message_detail_received in every
 * constructor. initUI applies the section's fonts, colors and template once and caches the child
 * views. refreshUI then writes one message's text, date, picture and separator into those views,
 * so it has to follow initUI.
 */
package com.obvizo.v2.core.chat.detail.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBChatMessage;
import com.obvizo.v2.data.SettingsConstants;

public class ChatDetailClassicReceivedMessageCell extends RelativeLayout {

    private TextView mMessage, mMessageDate, mDateSeparator;

    private RoundedImageView mProfileIcon;
    
    /**
     * Stored by initUI so that refreshUI leaves the icon untouched in the no-picture template.
     */
    private SettingsConstants.TemplateType mTemplateType;
    
    public ChatDetailClassicReceivedMessageCell(Context context) {
        super(context);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.chat_message_detail_received, this, true);

    }
    
    public ChatDetailClassicReceivedMessageCell(Context context, AttributeSet attrs){
    	super(context, attrs);
    	
    	LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.chat_message_detail_received, this,  true);
    	
    }
    
    public ChatDetailClassicReceivedMessageCell(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    	
    	LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.chat_message_detail_received, this,  true);
    	
    }
    
    public void initUI(Typeface messageTypeface, int messageSize, int messageColor, Typeface messageDateTypeface, int messageDateSize, int messageDateColor, 
    		Typeface dateSeparatorTypeface, int dateSeparatorSize, int dateSeparatorColor, int cellBackgroundColor, SettingsConstants.TemplateType templateType) {
    	
    	int padding = getResources().getDimensionPixelOffset(R.dimen.common_padding);
    	// Common padding goes on the top, left and bottom only; the right edge gets none.
    	this.setPadding(padding, padding, 0, padding);
    	
    	mTemplateType = templateType;
    	
        mDateSeparator = (TextView) this.findViewById(com.obvizo.v2.R.id.textview_date_messages);

        mProfileIcon = (RoundedImageView) this.findViewById(com.obvizo.v2.R.id.user_icon_round);

        LinearLayout messageLayout = (LinearLayout) this.findViewById(com.obvizo.v2.R.id.message_layout);
        mMessage = (TextView) this.findViewById(com.obvizo.v2.R.id.message_textView);
        mMessageDate = (TextView) this.findViewById(com.obvizo.v2.R.id.message_date_textview);
        
        mMessage.setTextColor(messageColor);
        mMessage.setTypeface(messageTypeface);
        // setTextSize with a plain number uses scaled-pixel units, so the sizes from settings are
        // read as sp.
        mMessage.setTextSize(messageSize);
        
        mMessageDate.setTextColor(messageDateColor);
        mMessageDate.setTypeface(messageDateTypeface);
        mMessageDate.setTextSize(messageDateSize);
        
        mDateSeparator.setTextColor(dateSeparatorColor);
        mDateSeparator.setTypeface(dateSeparatorTypeface);
        mDateSeparator.setTextSize(dateSeparatorSize);        
        
        // The square template draws sharp bubble corners (0 dp) and every other template 3 dp,
        // converted to pixels for the rectangle background.
        int radius = (templateType == SettingsConstants.TemplateType.CHAT_DETAIL_SQUARE) ? UiUtils.convertDpToPixel(0, getContext()) : UiUtils.convertDpToPixel(3, getContext());
        messageLayout.setBackground(UiUtils.createRectangleBackground(cellBackgroundColor, radius));
        
        // Case order does not matter in a Java switch. ROUNDED falls through into default and gets
        // an image radius of 1.0, while NO_PIC, though listed after default, still matches its own
        // case and hides the icon.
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
			break;
		}
        
    }

    public void refreshUI(GBChatMessage message, String icon_url, boolean isIconShowed, boolean showDateSeparator, Bitmap defaultIcon) {
    	
    	mMessageDate.setText(message.getDateMsg());
        mMessage.setText(message.getMessage());
        
        // In the no-picture template the icon stays GONE from initUI, so this block is skipped.
        if(mTemplateType != SettingsConstants.TemplateType.CHAT_DETAIL_NO_PIC){
        	if(isIconShowed){
                mProfileIcon.setVisibility(View.VISIBLE);
                DataManager.instance().loadItemImage(icon_url, mProfileIcon, defaultIcon);
            } else {
                // INVISIBLE keeps the icon's space in the layout, unlike GONE, so bubbles without
                // a picture keep the same offset as the one that shows it.
                mProfileIcon.setVisibility(View.INVISIBLE);
            }	
        }
        
        // The adapter decides whether to show the separator; when shown, it displays this
        // message's own time-separator label.
        if(showDateSeparator){
            mDateSeparator.setVisibility(View.VISIBLE);
            mDateSeparator.setText(message.getTimeSeparator());
        }else{
            mDateSeparator.setVisibility(View.GONE);
        }
        
    }

}
