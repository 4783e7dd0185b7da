/*
 * Provides the home-screen version of the title bar. It inflates its own bar layout into itself
 * and switches between the same preset arrangements: a left button with a search field, or a left
 * button with a title and zero, one or two right buttons. Both constructors run init, which
 * attaches the bar and caches its children in fields, including a personal icon image that this
 * layout also holds. The other methods only change visibility, text, icons and listeners of those
 * cached views. The search presets share one SearchBarListener field that the click handlers read
 * at click time. In the title presets, views that are hidden mostly use GONE, so they free their
 * space.
 */
package com.calbenex.tongfayongren.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;

/**
 * Its only child is the inflated home bar. The view fields are filled from lookups inside that bar
 * once it is attached.
 */
public class HeaderLayoutHome extends LinearLayout {

	private LayoutInflater mInflater;
	private View mHeader;
	private ImageView mSearchButton;
	private ImageView mPersonal;
	/**
	 * initLeftTextMiddleTextRightOnlyText may repoint mRightButton to another view. mRightButton2
	 * is shown only by the two-right-button preset or setRightButton2Visible.
	 */
	private Button mLeftButton, mRightButton, mRightButton2;
	private TextView mTitle;

	private LinearLayout mSearchLayout;
	private EditText mSearchContent;

	/**
	 * Set by the search presets and read by the click handlers on every click. While it is null, a
	 * search click is ignored.
	 */
	private SearchBarListener mSearchBarListener;
	private ImageButton commentBt;

	/**
	 * Called with the search field's text when the search trigger is clicked.
	 */
	public interface SearchBarListener {
		public void onClick(String SearchText);
	}

	public HeaderLayoutHome(Context context) {
		super(context);
		init(context);
	}

	public HeaderLayoutHome(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	/**
	 * The parent passed to inflate is null, so the XML root's layout attributes are ignored and
	 * the fill-parent params below size the bar.
	 */
	private void init(Context context) {
		mInflater = LayoutInflater.from(context);
		mHeader = mInflater.inflate(R.layout.common_head_bar_home, null);
		mHeader.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		addView(mHeader);
		// The lookups in initViews search this view's descendants, so they only succeed once
		// addView has attached the header.
		initViews();
	}



	private void initViews() {
		mTitle = (TextView) this.findViewById(R.id.header_bar_title);

		mLeftButton = (Button) this.findViewById(R.id.header_bar_leftbutton);
		mRightButton = (Button) this.findViewById(R.id.header_bar_rightbutton);
		mRightButton2 = (Button) this.findViewById(R.id.head_bar_rightbutton2);
		mSearchLayout = (LinearLayout) this.findViewById(R.id.search_bar_layout);

		mSearchContent = (EditText) this.findViewById(R.id.search_content);
		mSearchButton = (ImageView) this.findViewById(R.id.search);
		commentBt = (ImageButton) this.findViewById(R.id.right_image_button);
		mPersonal = (ImageView) this.findViewById(R.id.my_personal_icon);
	}

	//for SearchBar
	public void initLeftTextMiddleSearchBar(String leftButtonText,
			OnClickListener leftButtonListener, SearchBarListener listener) {

		// Search preset: the title and right button are GONE, and the left button and search area
		// are shown.
		mTitle.setVisibility(View.GONE);
		mLeftButton.setVisibility(View.VISIBLE);
		mRightButton.setVisibility(View.GONE);
		mSearchLayout.setVisibility(View.VISIBLE);

		// Reads the field when clicked, so the listener assigned after this line still receives
		// the text.
		mSearchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSearchBarListener != null)
					mSearchBarListener.onClick(mSearchContent.getText().toString());
			}
		});

		// A NullPointerException from any of these calls is caught silently, and the remaining
		// calls in the block are skipped.
		try {

			mLeftButton.setText(leftButtonText);
			mLeftButton.setOnClickListener(leftButtonListener);

			mSearchBarListener = listener;

		} catch (NullPointerException e) {
		}
	}

	/**
	 * The right button becomes the search trigger and the image search button is GONE. The left
	 * button gets its text only; its listener is left unchanged.
	 */
	public void initLeftTextMiddleSearchBarRightText(String leftButtonText,
			SearchBarListener listener) {

		mTitle.setVisibility(View.GONE);

		mLeftButton.setVisibility(View.VISIBLE);
		mRightButton.setVisibility(View.VISIBLE);
		mSearchLayout.setVisibility(View.VISIBLE);
		mSearchButton.setVisibility(View.GONE);

		try {

			mLeftButton.setText(leftButtonText);
			mSearchBarListener = listener;

		} catch (NullPointerException e) {
		}

		// On each tap, sends the field's current text to the listener that is set at that moment.
		mRightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mSearchBarListener != null)
					mSearchBarListener.onClick(mSearchContent.getText().toString());

			}
		});

	}

	/**
	 * One right button with a visible title. The search area is GONE.
	 */
	public void initLeftTextMiddleTextRightText(String leftButtonText,
			OnClickListener leftButtonListener, String mTitleText,
			String rightButtonText, OnClickListener rightButtonListener) {

		mTitle.setVisibility(View.VISIBLE);
		mLeftButton.setVisibility(View.VISIBLE);
		mRightButton.setVisibility(View.VISIBLE);
		mSearchLayout.setVisibility(View.GONE);

		try {

			mTitle.setText(mTitleText);
			mLeftButton.setText(leftButtonText);
			mLeftButton.setOnClickListener(leftButtonListener);
			mRightButton.setText(rightButtonText);
			mRightButton.setOnClickListener(rightButtonListener);

		} catch (NullPointerException e) {
		}

	}

	/**
	 * The right button and search area are GONE here, so unlike the INVISIBLE used by
	 * setRightVisible, they give up their space.
	 */
	public void initLeftTextMiddleText(String leftButtonText,
			OnClickListener leftButtonListener, String mTitleText) {

		mTitle.setVisibility(View.VISIBLE);
		mLeftButton.setVisibility(View.VISIBLE);
		mRightButton.setVisibility(View.GONE);
		mSearchLayout.setVisibility(View.GONE);

		try {

			mTitle.setText(mTitleText);
			mLeftButton.setText(leftButtonText);
			mLeftButton.setOnClickListener(leftButtonListener);

		} catch (NullPointerException e) {
		}

	}

	/**
	 * rightButtonText and mLeftButtonListener go to the second right button, while
	 * rightButtonText2 and rightButtonListener2 go to mRightButton. For example, "A", x, "B", y
	 * makes button 2 show "A" and run x.
	 */
	public void initLeftTextMiddleTextTwoRightText(String leftButtonText,
			OnClickListener leftButtonListener, String mTitleText,
			String rightButtonText, OnClickListener mLeftButtonListener,
			String rightButtonText2, OnClickListener rightButtonListener2) {

		mTitle.setVisibility(View.VISIBLE);
		mLeftButton.setVisibility(View.VISIBLE);
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton2.setVisibility(View.VISIBLE);
		mSearchLayout.setVisibility(View.GONE);

		try {

			mTitle.setText(mTitleText);
			mLeftButton.setText(leftButtonText);
			mLeftButton.setOnClickListener(leftButtonListener);
			mRightButton2.setText(rightButtonText);
			mRightButton2.setOnClickListener(mLeftButtonListener);
			mRightButton.setText(rightButtonText2);
			mRightButton.setOnClickListener(rightButtonListener2);

		} catch (NullPointerException e) {
		}

	}

	/**
	 * Passing 0 for a side clears it, and all four sides are replaced on each call. For example,
	 * (id, 0, 0, 0) leaves only a left icon at its intrinsic size.
	 */
	public void setLeftButtonImage(int left, int top, int right, int bottom) {
		Drawable leftDrawable = null, topDrawable = null, rightDrawable = null, bottomDrawable = null;

		if (left != 0)
			leftDrawable = getResources().getDrawable(left);
		if (top != 0)
			topDrawable = getResources().getDrawable(top);
		if (right != 0)
			rightDrawable = getResources().getDrawable(right);
		if (bottom != 0)
			bottomDrawable = getResources().getDrawable(bottom);

		mLeftButton.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
	}

	/**
	 * Acts on whichever view mRightButton points to when called, which differs after
	 * initLeftTextMiddleTextRightOnlyText.
	 */
	public void setRightButtonImage(int left, int top, int right, int bottom) {
		Drawable leftDrawable = null, topDrawable = null, rightDrawable = null, bottomDrawable = null;

		if (left != 0)
			leftDrawable = getResources().getDrawable(left);
		if (top != 0)
			topDrawable = getResources().getDrawable(top);
		if (right != 0)
			rightDrawable = getResources().getDrawable(right);
		if (bottom != 0)
			bottomDrawable = getResources().getDrawable(bottom);

		mRightButton.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
	}

	/**
	 * Same zero-clears-the-side rule, for the second right button.
	 */
	public void setRightButton2Image(int left, int top, int right, int bottom) {
		Drawable leftDrawable = null, topDrawable = null, rightDrawable = null, bottomDrawable = null;

		if (left != 0)
			leftDrawable = getResources().getDrawable(left);
		if (top != 0)
			topDrawable = getResources().getDrawable(top);
		if (right != 0)
			rightDrawable = getResources().getDrawable(right);
		if (bottom != 0)
			bottomDrawable = getResources().getDrawable(bottom);

		mRightButton2.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
	}

	/**
	 * Hidden with GONE, so the bar reclaims the button's space.
	 */
	public void setRightButton2Visible(boolean isVisible) {
		if (isVisible) {
			mRightButton2.setVisibility(View.VISIBLE);
		} else {
			mRightButton2.setVisibility(View.GONE);
		}
	}

	/**
	 * Icons around the title text, with 0 meaning no icon on that side.
	 */
	public void setTitleImage(int left, int top, int right, int bottom) {
		Drawable leftDrawable = null, topDrawable = null, rightDrawable = null, bottomDrawable = null;

		if (left != 0)
			leftDrawable = getResources().getDrawable(left);
		if (top != 0)
			topDrawable = getResources().getDrawable(top);
		if (right != 0)
			rightDrawable = getResources().getDrawable(right);
		if (bottom != 0)
			bottomDrawable = getResources().getDrawable(bottom);

		mTitle.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
	}
	public void setTitltListener(OnClickListener lis){
		mTitle.setOnClickListener(lis);
	}

	/**
	 * INVISIBLE keeps the right button's space when it is hidden.
	 */
	public void setRightVisible(boolean isVisible) {

		if (isVisible)
			mRightButton.setVisibility(View.VISIBLE);
		else
			mRightButton.setVisibility(View.INVISIBLE);

	}

	/**
	 * Makes the image button visible and binds the listener. Nothing here hides it again.
	 */
	public void setCommentBt(OnClickListener ocl){
		commentBt.setVisibility(View.VISIBLE);
		commentBt.setOnClickListener(ocl);
	}

	/**
	 * Taps on the search field itself; the typed text goes separately to SearchBarListener.
	 */
	public void setSearchBarClickListener(OnClickListener listener){
		mSearchContent.setOnClickListener(listener);
	}

	public void setLeftButton(String textLeft) {
		mLeftButton.setText(textLeft);
	}

	public void setRightButton(String textRight) {
		mRightButton.setText(textRight);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setLeftButtonListener(OnClickListener listener) {
		mLeftButton.setOnClickListener(listener);
	}

	public void setRightButtonListener(OnClickListener listener) {
		mRightButton.setOnClickListener(listener);
	}

	public void setRightButton2Listener(OnClickListener listener) {
		mRightButton2.setOnClickListener(listener);
	}

	/**
	 * Replaces the right button with the text-only view found by rightbutton_no_image.
	 * Right-button setters and presets called later affect that view.
	 */
	public void initLeftTextMiddleTextRightOnlyText(String leftButtonText, OnClickListener leftButtonListener, String mTitleText, String rightButtonText, OnClickListener rightButtonListener) {

		// Hidden before the reassignment below, because after it the old button is no longer held
		// by any field.
		mRightButton.setVisibility(View.GONE);
		mRightButton = (Button) this.findViewById(R.id.rightbutton_no_image);

		mTitle.setVisibility(View.VISIBLE);
		mLeftButton.setVisibility(View.VISIBLE);
		mRightButton.setVisibility(View.VISIBLE);
		mSearchLayout.setVisibility(View.GONE);

		try {

			mTitle.setText(mTitleText);
			mLeftButton.setText(leftButtonText);
			mLeftButton.setOnClickListener(leftButtonListener);
			mRightButton.setText(rightButtonText);
			mRightButton.setOnClickListener(rightButtonListener);

		} catch (NullPointerException e) {
		}

	}

}
