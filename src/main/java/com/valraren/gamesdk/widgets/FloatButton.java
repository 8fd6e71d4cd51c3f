/*
 * A small floating button that lives in its own window and is positioned through a WindowManager.
 * The constructor inflates the layout, sets up the image with 4dp padding, scales the 50dp size to
 * pixels, and builds two CountDownTimers (5 s and 3 s, ticking every second). It also dims the
 * image to half alpha and attaches click and touch listeners that receive this instance. The
 * static snapToEdge and clampToScreen methods change x and y on the shared layoutParams in place
 * and push them to the window manager. resetPosition restores full alpha and moves the button back
 * to the top centre. The static getters expose private fields and screen size to any caller
 * holding an instance.
 */
package com.valraren.gamesdk.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valraren.gamesdk.R;

import unnamed.ChatheadClickCallback;
import unnamed.ChatheadClickListener;
import unnamed.ChatheadTouchListener;
import unnamed.ConfigReader;
import unnamed.IdleTimer;
import unnamed.TimeoutTimer;

@SuppressLint("NewApi")
public class FloatButton extends FrameLayout{

	public ImageView chatHead;
	private WindowManager windowManager;
	// LayoutParams for the view. Will be passed to the windowManager
	private WindowManager.LayoutParams layoutParams;
	private float density;

	// Size of the chathead. Will be scaled to the density
	public int size = 50;

	// The original alpha of the chathead, taken from the xml	
	private float originalAlpha = 1f;

	// Boolean to save the hidden-state of the chathead
	private boolean hidden = false;

	// Listener which will return click-events
	private ChatheadClickCallback chatheadClickCallback;

	// The badge shown on the chathead
	public BadgeView badgeView;

	private CountDownTimer timeoutTimer;

	private CountDownTimer idleTimer;

	// Metrics of the screen
	private DisplayMetrics displayMetrics;
	/**
	 * Always the same object as this; used as the view in every updateViewLayout call and returned
	 * by getSelf.
	 */
	private FloatButton floatButton = this;

	/**
	 * params is kept by reference and mutated by the positioning methods, so it should be the same
	 * object the view was added to wm with, or the updates go to a view wm does not know.
	 */
	public FloatButton(Context context, WindowManager wm, WindowManager.LayoutParams params) {
		super(context);

		windowManager = wm;
		layoutParams = params;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.float_button_layout, this, true);


		chatHead = (ImageView) findViewById(R.id.chathead_imageview);

		// getAlpha and setAlpha exist only from API 11; below that originalAlpha stays 1f and no
		// dimming happens.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			originalAlpha = chatHead.getAlpha();
		}

		chatHead.setImageResource(R.drawable.ic_floatbt);
		int padding = ConfigReader.dpToPx(context, 4);
		chatHead.setPadding(padding, padding, padding, padding);
		chatHead.setScaleType(ImageView.ScaleType.FIT_XY);

		density = context.getResources().getDisplayMetrics().density;
		// Scaled once here, so size is in pixels from now on; for example, density 2.0 turns 50
		// into 100, and density 1.5 into 75.
		size = (int) (size * density);

		// Both timers are only built here, not started; callers reach them through getTimeoutTimer
		// and getIdleTimer.
		timeoutTimer = new TimeoutTimer(this, 5000L, 1000L);

		idleTimer = new IdleTimer(this, 3000L, 1000L);

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The button starts half-transparent, so an original alpha of 1.0 becomes 0.5;
			// resetPosition brings it back to full alpha.
			chatHead.setAlpha(originalAlpha / 2);
		}

		if (badgeView != null) {
			badgeView.setAlpha(0.5f);
		}

		chatHead.setOnClickListener(new ChatheadClickListener(this));
		chatHead.setOnTouchListener(new ChatheadTouchListener(this));
	}

	public void setBadgeView(BadgeView bv) {
		badgeView = bv;
	}

	/**
	 * A single DisplayMetrics is created lazily and refilled on every call, so a rotation or
	 * display change is seen the next time a size is asked for.
	 */
	private int computeScreenWidth() {
		if (displayMetrics == null) {
			displayMetrics = new DisplayMetrics();
		}
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}

	private int computeScreenHeight() {
		if (displayMetrics == null) {
			displayMetrics = new DisplayMetrics();
		}
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	// Set the listener and don't update if null is passed as paramter
	public void setOnChatheadClickListener(ChatheadClickCallback chc) {
		if (chc != null) {
			chatheadClickCallback = chc;
		}
	}

	// Snap the chathead to the nearest screen edge
	public static void snapToEdge(FloatButton chathead) {
		if (chathead.layoutParams.x < chathead.computeScreenWidth() / 2) {
			if (chathead.layoutParams.y < chathead.computeScreenHeight() / 2) {
				// Top Left
				if (chathead.layoutParams.x > chathead.layoutParams.y) {
					chathead.layoutParams.y = -chathead.size / 2;	//Top
				} else {
					chathead.layoutParams.x = -chathead.size / 2;	//Left
				}
			} else if (chathead.layoutParams.y >= chathead.computeScreenHeight() / 2) {
				// Bottom Left
				if (chathead.layoutParams.x > chathead.computeScreenHeight() - chathead.layoutParams.y) {
					chathead.layoutParams.y = chathead.computeScreenHeight() - chathead.size / 2; //Bottom
				} else {
					chathead.layoutParams.x = -chathead.size / 2;	//Left
				}
			}
		} else if (chathead.layoutParams.x >= chathead.computeScreenWidth() / 2) {
			if (chathead.layoutParams.y < chathead.computeScreenHeight() / 2) {
				// Top Right
				if (chathead.computeScreenWidth() - chathead.layoutParams.x > chathead.layoutParams.y) {
					chathead.layoutParams.y = -chathead.size / 2;	//Top
				} else {
					chathead.layoutParams.x = chathead.computeScreenWidth() - chathead.size / 2;	//Right
				}
			} else if (chathead.layoutParams.y >= chathead.computeScreenHeight() / 2) {
				// Bottom Right
				if (chathead.computeScreenWidth() - chathead.layoutParams.x > chathead.computeScreenHeight() - chathead.layoutParams.y) {
					chathead.layoutParams.y = chathead.computeScreenHeight() - chathead.size / 2; //Bottom
				} else {
					chathead.layoutParams.x = chathead.computeScreenWidth()	- chathead.size / 2;	//Right
				}
			}
		}

		// Any exception is swallowed, so layoutParams keeps the new values even when the window
		// itself was not updated.
		try {
			chathead.windowManager.updateViewLayout(chathead.floatButton, chathead.layoutParams);
		} catch (Exception ex) {}
	}

	// Keep the chathead within the screen bounds
	public static void clampToScreen(FloatButton chathead) {
		if (chathead.layoutParams.x < -chathead.size / 2) {
			chathead.layoutParams.x = -chathead.size / 2;
		} else if (chathead.layoutParams.x > chathead.computeScreenWidth() - chathead.size / 2) {
			chathead.layoutParams.x = chathead.computeScreenWidth() - chathead.size / 2;
		}

		if (chathead.layoutParams.y < -chathead.size / 2) {
			chathead.layoutParams.y = -chathead.size / 2;
		} else if (chathead.layoutParams.y > chathead.computeScreenHeight() - chathead.size) {
			chathead.layoutParams.y = chathead.computeScreenHeight() - chathead.size / 2;
		}

		try {
			chathead.windowManager.updateViewLayout(chathead.floatButton, chathead.layoutParams);
		} catch (Exception ex) {
		}
	}

	/**
	 * Unlike the edge positions, x here centres the whole button; for example, (1080 - 100) / 2 =
	 * 490.
	 */
	public final void resetPosition() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			chatHead.setAlpha(originalAlpha);
		}

		if (badgeView != null) {
			badgeView.setAlpha(1f); 
		}

		// Redraws the view so the restored alpha shows before the window moves.
		this.invalidate();

		layoutParams.x = (computeScreenWidth() - size) / 2;
		layoutParams.y = 0;

		try {
			windowManager.updateViewLayout(floatButton, layoutParams);
		} catch (Exception ex) {}
	}

	/**
	 * These accessors are static and take the instance as an argument. getScreenWidth and
	 * getScreenHeight query the display again on each call.
	 */
	public static float getOriginalAlpha(FloatButton chathead) {
		return chathead.originalAlpha;
	}

	public static WindowManager.LayoutParams getParams(FloatButton chathead) {
		return chathead.layoutParams;
	}

	public static WindowManager getWindowManager(FloatButton chathead) {
		return chathead.windowManager;
	}

	public static ChatheadClickCallback getChatheadClickCallback(FloatButton chathead) {
		return chathead.chatheadClickCallback;
	}

	public static BadgeView getBadgeView(FloatButton chathead) {
		return chathead.badgeView;
	}

	public static int getScreenWidth(FloatButton chathead) {
		return chathead.computeScreenWidth();
	}

	public static int getScreenHeight(FloatButton chathead) {
		return chathead.computeScreenHeight();
	}

	public static ImageView getChatHead(FloatButton chathead) {
		return chathead.chatHead;
	}

	public static FloatButton getSelf(FloatButton chathead) {
		return chathead.floatButton;
	}

	/**
	 * Returns the same timer built in the constructor on every call.
	 */
	public static CountDownTimer getTimeoutTimer(FloatButton chathead) {
		return chathead.timeoutTimer;
	}

	public static CountDownTimer getIdleTimer(FloatButton chathead) {
		return chathead.idleTimer;
	}

}
