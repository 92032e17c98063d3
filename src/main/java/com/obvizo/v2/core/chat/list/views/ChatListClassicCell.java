/*
 * A swipeable chat list row that shows one conversation's other user, last message text, time,
 * unread badge and blocked overlay. Its main view slides left through a ViewDragHelper to uncover
 * action buttons underneath: delete, block or unblock, and mark as read. initUI must run before
 * refresh, onLayout or a swipe, because it looks up every view those methods use. A
 * MessageListCellState held by the caller records whether the row is open, and each layout pass
 * re-applies that position. Open or closed changes are reported to the OnMessageCellSwipe
 * listener.
 */
package com.obvizo.v2.core.chat.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.siga.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.chat.list.adapters.ChatListClassicAdapter;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.RoundedImageView;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBChatConversation;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChatListClassicCell extends CommonCell2 {

	private static final String TAG = "ChatListClassicCell";
	
	// Helper
	private final ViewDragHelper mDragHelper;
	/**
	 * Set true when the drag helper enters STATE_DRAGGING and false when it returns to STATE_IDLE;
	 * onTouchEvent forwards events to the helper only while this is true.
	 */
	private boolean mIsDragging;
	
	// Listener
	private ChatListClassicAdapter.OnMessageClickedListener mClickListener;
	private OnMessageCellSwipe mOnMessageCellSwipe;
	
	// UI
	public View mainView;
    public View underView;
    public RoundedImageView mIcon;
    public ImageView mIconNewMsg;
    private View mMarkAsReadButton;
    public View mBlockedUserOverlay;
    protected TextView mName;
    protected TextView mMessage;
    private TextView mMsgTime;
    protected TextView blockText;
    private ImageView msg_block_imageView;
    private ImageView chat_delete_imageView;
    private ImageView chat_read_imageView;
	
	SettingsConstants.TemplateType templateType;
	
	// Anims
	private int mUnderViewWidth = GBApplication.getAppResources().getDimensionPixelSize(R.dimen.chat_list_cell_height);
    /**
     * Left edge of the main view when closed. It is captured after the first layout and is the
     * settle target for closing.
     */
    private int mInitViewLeft = 0;

    // Model
    private GBChatConversation mCurrentConversation;
	private MessageListCellState mCurrentCellState;
	private int mPositionIndex = 0;
    private boolean mIsSwipeOpened = true;	//True while the cell is swiped open
    
	protected int mCesureOffset;
	/**
	 * Set by a mark-as-read tap so the button is hidden only after the close slide settles.
	 * hideMarkAdReadButton clears it.
	 */
	private boolean mShouldHideMarkAsReadButton = false;
	
	public ChatListClassicCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.chat_list_classic_cell, mContent, true);
		// The helper drags children of mContent, the container the row layout was just inflated
		// into, with default touch sensitivity.
		mDragHelper = ViewDragHelper.create(mContent, 1f, new MessageCellDragHelper());
	}
	
	public ChatListClassicCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.chat_list_classic_cell, mContent, true);
		mDragHelper = ViewDragHelper.create(mContent, 1f, new MessageCellDragHelper());
	}

	public ChatListClassicCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.chat_list_classic_cell, mContent, true);
		mDragHelper = ViewDragHelper.create(mContent, 1f, new MessageCellDragHelper());
	}
	
	public void initUI(final ChatListClassicAdapter.OnMessageClickedListener clickListener,
					   	Typeface nametypeFace, int namesize, int namecolor,
					   	Typeface textTypeFace, int textsize, int textcolor,
					   	Typeface timeTypeFace, int timesize, int timecolor,
					   	int background, int cesureOffset, 
					   	int separatorColor, SettingsConstants.SeparatorType separatorType, int separatorSize, String separatorImageUrl,
					   	SettingsConstants.TemplateType templateType, int deleteButtonColor, int blockUserButtonColor, int markAsReadButtonColor, int actionIconColor) {
		
		super.initUI(separatorColor, separatorType, separatorColor, separatorImageUrl, background);

		this.mClickListener = clickListener;

		mName = (TextView) findViewById(com.obvizo.v2.R.id.user_name);
		mMessage = (TextView) findViewById(com.obvizo.v2.R.id.message_text);
		mMsgTime = (TextView) findViewById(com.obvizo.v2.R.id.user_msg_time);
		mCesureOffset = cesureOffset;

		mIconNewMsg = (ImageView) findViewById(com.obvizo.v2.R.id.new_message_icon);
		// The unread badge takes the name text color.
		UiUtils.setTintDrawable(mIconNewMsg.getDrawable(), namecolor);

		mIcon = (RoundedImageView) findViewById(com.obvizo.v2.R.id.user_icon_round);
		this.templateType = templateType;
		// Square rows drop the icon rounding and keep the badge GONE; refresh never touches the
		// badge for that template. No-pic rows hide the icon. Rounded and all other templates use
		// radius 1, and rounded also gets a fixed icon size.
		switch (this.templateType) {
			case CHAT_LIST_SQUARE:
				mIcon.setImageRadius(0);
				mIconNewMsg.setVisibility(View.GONE);
				break;
			case CHAT_LIST_NO_PIC:
				mIcon.setVisibility(View.GONE);
				break;
			case CHAT_LIST_ROUNDED:
				mIcon.setImageRadius(1);
				setRoundedImageDimensions();
				break;
			default:
				mIcon.setImageRadius(1);
				break;
		}

		mName.setTextColor(namecolor);
		mName.setTypeface(nametypeFace);
		mName.setTextSize(namesize);

		mMessage.setTextColor(textcolor);
		mMessage.setTypeface(textTypeFace);
		mMessage.setTextSize(textsize);

		mMsgTime.setTextColor(timecolor);
		mMsgTime.setTypeface(timeTypeFace);
		mMsgTime.setTextSize(timesize);

		View deleteButton = findViewById(com.obvizo.v2.R.id.chat_delete_msg);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each action button first slides the row closed, then reports the row's position
				// to the listener. Delete also passes this cell.
				closeSwipe(true);
				mClickListener.onDeleteClicked(mPositionIndex, ChatListClassicCell.this);
			}
		});
		deleteButton.setBackgroundColor(deleteButtonColor);

		chat_delete_imageView = (ImageView) deleteButton.findViewById(com.obvizo.v2.R.id.chat_delete_imageView);
		UiUtils.setTintDrawable(chat_delete_imageView.getDrawable(), actionIconColor); 

		TextView chatDeleteMsgTextView = (TextView) findViewById(com.obvizo.v2.R.id.chat_delete_textView);
		chatDeleteMsgTextView.setTextColor(actionIconColor);
		chatDeleteMsgTextView.setText(Languages.getDeleteMessage());
		
		TextView chatReadTextView = (TextView) findViewById(com.obvizo.v2.R.id.chat_read_textView);
		chatReadTextView.setTextColor(actionIconColor);
		chatReadTextView.setText(Languages.getMarkAsReadMessage());
		
		chat_read_imageView = (ImageView) findViewById(com.obvizo.v2.R.id.chat_read_imageView);
		UiUtils.setTintDrawable(chat_read_imageView.getDrawable(), actionIconColor); 

		View chatBlockButton = findViewById(com.obvizo.v2.R.id.chat_block_user);
		chatBlockButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeSwipe(true);
				mClickListener.onBlockUserClicked(mPositionIndex);
			}
		});
		chatBlockButton.setBackgroundColor(blockUserButtonColor);

		mMarkAsReadButton = findViewById(com.obvizo.v2.R.id.chat_mark_read);
		mMarkAsReadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Set before closing so onViewDragStateChanged hides the button once the slide
				// reaches idle, rather than while it is still visible.
				mShouldHideMarkAsReadButton = true;
				closeSwipe(true);
				mClickListener.onMarkAsRead(mPositionIndex);
			}
		});
		mMarkAsReadButton.setBackgroundColor(markAsReadButtonColor);

		msg_block_imageView = (ImageView) findViewById(com.obvizo.v2.R.id.msg_block_imageView);
		UiUtils.setTintDrawable(msg_block_imageView.getDrawable(), actionIconColor); 
		
		blockText =  (TextView) findViewById(com.obvizo.v2.R.id.chat_block_textView);
		blockText.setTextColor(actionIconColor);
		
		underView = findViewById(com.obvizo.v2.R.id.view_under);
		// Posted so the width is read after layout has measured the under view and its buttons.
		underView.post(new Runnable() {
			@Override
			public void run() {
				mUnderViewWidth = underView.getMeasuredWidth();
			}
		});

		mainView = findViewById(com.obvizo.v2.R.id.main_view);
		// Also posted, because getLeft is only meaningful once the view has been laid out.
		mainView.post(new Runnable() {
			@Override
			public void run() {
				mInitViewLeft = mainView.getLeft();
			}
		});
		mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeSwipe(true);
				mClickListener.onMessageClicked(mPositionIndex);
			}
		});

		mainView.setBackgroundColor(background);
		mBlockedUserOverlay = mainView.findViewById(com.obvizo.v2.R.id.frame_user_blocked);
	}

	/**
	 * The cast requires the icon's parent to be a LinearLayout; any other parent throws
	 * ClassCastException.
	 */
	private void setRoundedImageDimensions() {
		int sizePixels = getResources().getDimensionPixelSize(R.dimen.chat_list_cell_rounded_icon_size);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIcon.getLayoutParams();
		params.height = sizePixels;
		params.width = sizePixels;
		mIcon.setLayoutParams(params);
	}

	/**
	 * Rebinds a reused row to the conversation at position. The state object is kept so onLayout
	 * can restore the swipe position, and the position is what every button reports.
	 */
	public void refresh(int position, GBChatConversation conversation, Bitmap bitmap, MessageListCellState gbConversationMessage) {

		mCurrentConversation = conversation;
		mCurrentCellState = gbConversationMessage;
		mPositionIndex = position;

		// With no other user, the name and icon keep whatever this row showed before.
		if(mCurrentConversation.getOtherUser() != null) {

			mName.setText(conversation.getOtherUser().getName());

			if(mCurrentConversation.getOtherUser() != null) {
				String otherUserPhotoUrl = conversation.getOtherUser().getUrlPhoto();
				DataManager.instance().loadItemImage(otherUserPhotoUrl, mIcon, bitmap);
			}
		}

		// The last message is read without a null check, so every conversation passed in must have
		// one.
		mMessage.setText(conversation.getLastMessage().getMessage());

		if(templateType != SettingsConstants.TemplateType.CHAT_LIST_SQUARE) {
			if(mCurrentConversation.isLastMessageRead()) {
				mIconNewMsg.setVisibility(View.INVISIBLE);			
			} else {
				mIconNewMsg.setVisibility(View.VISIBLE);
			}
		}
		// Visibility changes only when the read state and the button disagree. For example, a read
		// conversation with the button visible hides it, and an unread one with it GONE shows it,
		// so the posted width re-measure runs only when the layout really changes.
		if(mCurrentConversation.isLastMessageRead() && mMarkAsReadButton.getVisibility() == View.VISIBLE) {
			hideMarkAdReadButton();
		} else if(!mCurrentConversation.isLastMessageRead() && mMarkAsReadButton.getVisibility() == View.GONE) {
			showMarkAdReadButton();
		}

		mMsgTime.setText(generateMessageDate(conversation.getLastMessage().getDate()));
		// A blacklisted conversation hides the message and time, shows the overlay, relabels the
		// block button as unblock and hides mark-as-read even when unread. The else branch
		// restores the text views and the block label but does not bring the button back.
		if(mCurrentConversation.isBlacklisted()) {
			mBlockedUserOverlay.setVisibility(View.VISIBLE);
			blockText.setText(Languages.getUnblockUser());
			mMessage.setVisibility(View.GONE);
			mMsgTime.setVisibility(View.GONE);
			hideMarkAdReadButton();
		} else {
			mBlockedUserOverlay.setVisibility(View.INVISIBLE);
			blockText.setText(Languages.getBlockUser());
			mMessage.setVisibility(View.VISIBLE);
			mMsgTime.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A null date is logged and gives an empty string. A date on today's calendar day uses the
	 * hour format from Settings, and any other date uses the txt4 format. The formatter is built
	 * on each call with the default locale.
	 */
	private String generateMessageDate(Date messageDate) {
		SimpleDateFormat format;
		if(messageDate == null) {
			GBLog.e(TAG, "The message was received without any date. An empty date was used instead.");
			return "";
		} else if(checkDatesSameDate(messageDate, Calendar.getInstance().getTime())) {
			format = new SimpleDateFormat(Settings.getGbsettingsDatelocalisationFormathour());
		} else {
			format = new SimpleDateFormat(Settings.getGbsettingsDatelocalisationFormattxt4());
		}
		return format.format(messageDate);
	}

	/**
	 * Despite the parameter names, the first argument is the message date and the second is now.
	 * The check compares year and day of year in the default time zone, so day 45 of two different
	 * years is not the same date.
	 */
	private boolean checkDatesSameDate(Date now, Date date) {

		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(now);
		cal2.setTime(date);
		boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
		boolean sameDay = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);

		return sameYear && sameDay;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Each layout re-applies the open or closed offset from the state object. It animates only
		// if the state's isOnAnim flag is set, and clears the flag so later layouts snap instead
		// of sliding again. With no state yet, the row closes without animation.
		super.onLayout(changed, left, top, right, bottom);
		if(mCurrentCellState != null) {
			if(mCurrentCellState != null && mCurrentCellState.isCellOpened()) {
				openSwipeCell(mCurrentCellState != null && mCurrentCellState.isOnAnim());
			} else {
				closeSwipe(mCurrentCellState != null && mCurrentCellState.isOnAnim());
			}
			mCurrentCellState.setIsOnAnim(false);
		} else {
			closeSwipe(false);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// The swipe listener sees every event before the drag helper decides whether to intercept.
		if (getOnMessageCellSwipe() != null) {
			getOnMessageCellSwipe().isTouchEventAllowed(event, mCurrentConversation);
		}

		// Once the helper wants the gesture, returning true takes it from the children, so the
		// main view's click does not fire for a horizontal drag.
		if (mDragHelper.shouldInterceptTouchEvent(event)) {
			mDragHelper.checkTouchSlop(ViewDragHelper.DIRECTION_HORIZONTAL);
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (getOnMessageCellSwipe() != null) {
			getOnMessageCellSwipe().isTouchEventAllowed(event, mCurrentConversation);
		}

		// During a drag the list is asked not to intercept, and y is pinned to 0 so only
		// horizontal motion reaches the helper. The method always returns true to keep receiving
		// the gesture.
		if (isIsDragging()) {
			getParent().requestDisallowInterceptTouchEvent(true);
			event.setLocation(event.getX(), 0);
			mDragHelper.processTouchEvent(event);
		}
		return true;
	}

	public boolean isIsDragging() {
		return mIsDragging;
	}

	/**
	 * Each change is forwarded to the click listener, if one is set, so it can react to the row
	 * being dragged.
	 */
	public void setIsDragging(boolean isDragging) {
		mIsDragging = isDragging;
		if(mClickListener != null) {
			mClickListener.onSwipeStateChange(isIsDragging());
		}
	}

	private void showMarkAdReadButton() {
		mMarkAsReadButton.setVisibility(View.VISIBLE);
		underView.post(new Runnable() {
			@Override
			public void run() {
				mUnderViewWidth = underView.getMeasuredWidth();
			}
		});
	}

	/**
	 * Also clears the pending-hide flag. Outside the square template it hides the unread badge,
	 * since the row now counts as read.
	 */
	private void hideMarkAdReadButton() {
		mShouldHideMarkAsReadButton = false;
		mMarkAsReadButton.setVisibility(View.GONE);
		underView.post(new Runnable() {
			@Override
			public void run() {
				mUnderViewWidth = underView.getMeasuredWidth();
			}
		});
		if(templateType != SettingsConstants.TemplateType.CHAT_LIST_SQUARE) {
			mIconNewMsg.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Acts only when the row is left of zero. The animated path slides to mInitViewLeft, driven by
	 * computeScroll. The instant path shifts by the full width, which assumes the row is fully
	 * open: with a width of 180 and left at -180, it ends at 0. Closed state is reported at once,
	 * even while the slide is still running.
	 */
	private void closeSwipe(boolean withAnim) {

		if(mainView.getLeft() < 0){
			if(withAnim) {
				mDragHelper.smoothSlideViewTo(mainView, mInitViewLeft, mainView.getTop());
			} else {
				mainView.offsetLeftAndRight(mUnderViewWidth);
			}
			updateChangedSwipeState(false, false);
			invalidate();
		}
	}

	/**
	 * Acts unless the row is already fully open. The instant path shifts left by the full width,
	 * which assumes it starts closed at 0.
	 */
	public void openSwipeCell(boolean withAnim){
		if( mainView.getLeft() > -mUnderViewWidth) {
			if(withAnim) { 
				mDragHelper.smoothSlideViewTo(mainView, -mUnderViewWidth, mainView.getTop());
			} else {
				mainView.offsetLeftAndRight(- mUnderViewWidth);
			}
			updateChangedSwipeState(true, false);
			invalidate();
		}
	}

	/**
	 * At every call shown here the second argument is false; the listener receives it as withAnim.
	 */
	private void updateChangedSwipeState(boolean isSwipeOpen, boolean isOpening) {
		mIsSwipeOpened = isSwipeOpen;

		if(getOnMessageCellSwipe() != null) {
			getOnMessageCellSwipe().onCellSwipeChange(isSwipeOpen, isOpening, mCurrentConversation);
		}
	}

	/**
	 * Advances a running settle or smooth slide by one frame and schedules the next until it
	 * finishes.
	 */
	@Override
	public void computeScroll() {
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	public OnMessageCellSwipe getOnMessageCellSwipe() {
		return mOnMessageCellSwipe;
	}

	public void setOnMessageCellSwipe(OnMessageCellSwipe mOnMessageCellSwipe) {
		this.mOnMessageCellSwipe = mOnMessageCellSwipe;
	}

	/**
	 * Limits drags to the main view, keeps it between closed and fully open, and picks where it
	 * settles on release.
	 */
	private class MessageCellDragHelper extends ViewDragHelper.Callback {

		/**
		 * How far open the row is, from 0 when closed to 1 when fully open; updated on every
		 * position change.
		 */
		float mDragOffset = 0;

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			GBLog.d(TAG , "tryCaptureView " + (child == mainView));
			return child == mainView;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return mUnderViewWidth;  
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) { 
			int settleDestX = mInitViewLeft;
			GBLog.d(TAG , "onViewReleased and velx = " + xvel + "  vely" + yvel);

			// A leftward fling opens the row, and a release at zero velocity opens it if it is
			// more than half open. For example, with width 200 and closed left 0, a release at
			// -120 with xvel 0 gives an offset of 0.6 and settles at -200. Any rightward fling
			// closes it.
			if (xvel < 0 || (xvel == 0 && mDragOffset > 0.5f)) {
				settleDestX -= mUnderViewWidth;
			}

			GBLog.d(TAG , "new Left " + settleDestX);
			mDragHelper.settleCapturedViewAt(settleDestX, releasedChild.getTop());
			invalidate();
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			int newLeft = left;
			// Keeps left between -mUnderViewWidth and mInitViewLeft, so the row never moves right
			// of closed or further than the under view is wide.
			if (left > mInitViewLeft) {
				newLeft = mInitViewLeft;
			} else if (left < -mUnderViewWidth) {
				newLeft = -mUnderViewWidth;
			}

			GBLog.d(TAG , "clampViewPositionHorizontal " + left + ", " +dx + " newLeft: " + newLeft);
			return newLeft;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			GBLog.d(TAG, "clampViewPositionVertical - top: " + top + " dy: " + dy);
			// The Callback default returns 0, so the captured view never moves vertically.
			return super.clampViewPositionVertical(child, top, dy);
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			GBLog.d(TAG, "getViewVerticalDragRange");
			return 10000;
		}

		@Override
		public void onViewDragStateChanged(int state) {
			GBLog.d(TAG, "onViewDragStateChanged  " + state);
			// At rest, the row counts as open if it is anywhere other than mInitViewLeft. If a
			// mark-as-read tap is pending and the row is closed, the button is hidden before
			// dragging is cleared.
			if (state == ViewDragHelper.STATE_IDLE) {
				updateChangedSwipeState(!(mainView.getLeft() == mInitViewLeft), false);
				if(!mIsSwipeOpened && mMarkAsReadButton.getVisibility() == View.VISIBLE	&& mShouldHideMarkAsReadButton){
					hideMarkAdReadButton();
				}
				setIsDragging(false);
			} else if (state == ViewDragHelper.STATE_DRAGGING) {
				setIsDragging(true);
			}
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

			// For example, with closed left 0 and width 200, left -50 gives 0.25.
			mDragOffset = (float) (-left + mInitViewLeft) / mUnderViewWidth;
			GBLog.d(TAG, "onViewPositionChanged and dragoffset = " + mDragOffset + " left: " + left + "top: " + top + " dx: " + dx + " dy: " + dy);
		}
	}


	/**
	 * Swipe state for one conversation, held outside the cell so a reused row can restore its open
	 * or closed position in onLayout.
	 */
	public static class MessageListCellState {

		private GBChatConversation gbConversation;
		private boolean isCellOpened;
		private boolean isOnAnim;

		public MessageListCellState(GBChatConversation gbconv){
			gbConversation = gbconv;
			isCellOpened =false;
		}

		public boolean isCellOpened() {
			return isCellOpened;
		}

		public void setIsCellOpened(boolean isCellOpened) {
			this.isCellOpened = isCellOpened;
		}

		public GBChatConversation getGbChatConversation() {
			return gbConversation;
		}


		public boolean isOnAnim() {
			return isOnAnim;
		}


		public void setIsOnAnim(boolean isOnAnim) {
			this.isOnAnim = isOnAnim;
		}

	}

	/**
	 * Notified of swipe open or close changes, and given each touch event this row handles
	 * together with its conversation.
	 */
	public interface OnMessageCellSwipe{

		void onCellSwipeChange(boolean isOpened, boolean withAnim, GBChatConversation conversation);
		boolean isTouchEventAllowed(MotionEvent event, GBChatConversation conversation);
	}
}
