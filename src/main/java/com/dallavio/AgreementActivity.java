/*
 * Shows a full-width, centered consent screen. Its message text carries colored, clickable ranges
 * that open pages through RemoteConfig, and its close, negative and positive buttons are told
 * apart by integer view tags. onCreate builds the layout, shows optional notice lines depending on
 * SplashManager's URL list, picks an age-rating image from the label type, and shows the negative
 * button only for status codes 4 to 6. onClick either finishes at once or, for some status codes,
 * opens a non-cancelable confirmation dialog that hides rootView until it is dismissed. The back
 * key is swallowed, so the buttons are the way out.
 */
package com.dallavio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.jh.kxxfk.jtxxl.vivo.R;

import app.ui.ExitManager;
import app.ui.dialog.SizedDialog;
import app.log.AppLog;
import app.common.utils.NetworkUtils;
import app.log.upload.RemoteConfig;
import app.manifest.xml.SplashManager;
import ads.bridge.EventLogger;
import app.crypto.strings.codec.xor.StringDecoder;
import app.crypto.strings.XorDecoder;

/**
 * One listener serves all four clickable views: tagged buttons go through the tag switch in
 * onClick, and the untagged age image is matched by its id.
 */
public class AgreementActivity extends FragmentActivity implements View.OnClickListener{
	private Button closeBtn;
	private Button nagativeBtn;
	private Button positiveBtn;
	private ImageView ageAppropriateTips;
	private View rootView = null;
	/**
	 * Holds the label type read in onCreate and is passed to resolveLabel when the age image is
	 * tapped; local variables named flag in onClick and onCreate shadow it.
	 */
	public int flag = 0;
	/**
	 * Read from the launching intent (0 when the extra is absent) and handed to every RemoteConfig
	 * page opener.
	 */
	public int companyIndex = 0;
	private final String TAG = XorDecoder.decode(new byte[]{}, 172);
	/**
	 * Kept as a field because the dialog's own button listeners are built before createMyDialog
	 * returns and only read the field when clicked, after it has been assigned.
	 */
	private Dialog cancelDialog;

	/**
	 * Finishes after clearSession plus attemptCount.close(), whereas the positive path uses
	 * clearState plus attemptCount.release().
	 */
	private void closeDialog() {
		ExitManager.getInstance(AgreementActivity.this).clearSession();
		if (ExitManager.getInstance(AgreementActivity.this).attemptCount != null) {
			ExitManager.getInstance(AgreementActivity.this).attemptCount.close();
		}

		finish();
	}

	/**
	 * Builds the confirmation dialog with the p=1 message spans; a null listener leaves that
	 * button without a handler.
	 */
	private Dialog createMyDialog(Context context, String title,
			String confirmMsg, String cancelMsg, View.OnClickListener confirmListener,
			View.OnClickListener cancelListener, View.OnClickListener closeListener) {
		Dialog dialog = new SizedDialog(context, 330.0F, -2.0F, R.layout.ms3,
				R.style.uj2);

		dialog.setContentView(R.layout.ms3);
		TextView msg = dialog.findViewById(R.id.tui);
		Button con = dialog.findViewById(R.id.btn_positive);
		Button can = dialog.findViewById(R.id.btn_negative);
		ImageView closeTips = (AppCompatImageView) dialog
				.findViewById(R.id.zxp);

		// The movement method is needed for the ClickableSpans set by createSpannableString to
		// receive taps.
		msg.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableStringBuilder style = createSpannableString(1);
		msg.setText(style, TextView.BufferType.SPANNABLE);

		con.setText(confirmMsg);
		can.setText(cancelMsg);

		if (confirmListener != null) {
			con.setOnClickListener(confirmListener);
		}

		if (cancelListener != null) {
			can.setOnClickListener(cancelListener);
		}

		if (closeListener != null) {
			closeTips.setOnClickListener(closeListener);
		}
		return dialog;
	}

	/**
	 * Offsets are hard-coded per caller and must fit the chosen string resource, or setSpan throws
	 * IndexOutOfBoundsException. For p=0 the ranges are [7,13), [14,20) and, with link text,
	 * [21,29). For p=1 they are [2,6), [7,11) and [12,18).
	 */
	private SpannableStringBuilder createSpannableString(int p) {
		String packageName = SplashManager.getInstance().getLinkText();
		// Empty link text selects the two-link string variants, and non-empty link text selects
		// the three-link variants; the p==1 branch then swaps in the dialog's own pair.
		String contentText = TextUtils.isEmpty(packageName) ? getResources().getString(
				R.string.w_4) : getResources().getString(R.string.ipt);
		int secondFrom = 14;
		int tag = 21;
		int length = 6;
		int from;
		int index;

		if (p == 1) {
			contentText = TextUtils.isEmpty(packageName) ? getResources().getString(
					R.string.o6x) : getResources().getString(R.string.xk5);
			from = 2;
			tag = 12;
			secondFrom = 7;
			index = 6;
			length = 4;
		} else {
			from = 7;
			index = 8;
		}

		SpannableStringBuilder styleInfo = new SpannableStringBuilder();
		styleInfo.append(contentText);
		// The two-link case colors only the first two ranges, so the third range is touched only
		// when a matching three-link string is in use.
		if (TextUtils.isEmpty(packageName)) {
			
			styleInfo.setSpan(
					new ForegroundColorSpan(Color.parseColor(XorDecoder.decode(new byte[]{}, 183))),
					from, from + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			styleInfo.setSpan(
					new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 90))), secondFrom, secondFrom + length,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			styleInfo.setSpan(
					new ForegroundColorSpan(Color.parseColor(XorDecoder.decode(new byte[]{}, 126))),
					from, from + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			styleInfo.setSpan(
					new ForegroundColorSpan(Color.parseColor(XorDecoder.decode(new byte[]{}, 222))), secondFrom, secondFrom + length,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			styleInfo.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 8))),
					tag, tag + index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		// Flag 0 is used for the clickable spans; updateDrawState sets the link color and drops
		// the underline so the link looks like colored text.
		styleInfo.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				EventLogger.logEventName(XorDecoder.decode(new byte[]{}, 15));

				RemoteConfig.obtainInstance().openFallbackPage(
						AgreementActivity.this, companyIndex);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 223)));
				ds.setUnderlineText(false); // Remove underline
			}

		}, from, from + length, 0);
		styleInfo.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				RemoteConfig.obtainInstance().openAltPage(
						AgreementActivity.this, companyIndex);
				EventLogger
						.logEventName(StringDecoder.decode(new byte[]{}, 223));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 45)));
				ds.setUnderlineText(false); // Remove underline
			}

		}, secondFrom, length + secondFrom,
				0);
		// The third link exists only with link text, mirroring the third foreground span above.
		if (!TextUtils.isEmpty(packageName)) {
			styleInfo.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					RemoteConfig.obtainInstance().openBasePage(
							AgreementActivity.this, companyIndex);
					EventLogger
							.logEventName(StringDecoder.decode(new byte[]{}, 213));
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 97)));
					ds.setUnderlineText(false); // Remove underline
				}

			}, tag, index + tag,
					0);
		}
		return styleInfo;
	}

	/**
	 * Maps a status of -1 to 6, so a missing status gets the strictest handling: the negative
	 * button is shown and both tag 1 and tag 3 open the confirmation dialog.
	 */
	private int getAgreementFlag() {
		int status = RemoteConfig.obtainInstance().getStatusCode();
		if (status == -1) {
			return 6;
		}
		return status;
	}

	/**
	 * cancel dialog.
	 */
	private void showCancelDialog(final int flag) {
		// Inside the dialog, confirm clears state and finishes, the close icon returns to the
		// screen, and cancel either finishes or returns to the screen depending on flag.
		EventLogger.logEventName(XorDecoder.decode(new byte[]{}, 59));
		cancelDialog = createMyDialog(this, "", getString(R.string.kxz),
				getString(R.string.j02), new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						EventLogger.logEventName(StringDecoder.decode(new byte[]{}, 177));

						cancelDialog.cancel();
						ExitManager.getInstance(AgreementActivity.this).clearState();
						if (ExitManager.getInstance(AgreementActivity.this).attemptCount != null) {
							ExitManager.getInstance(AgreementActivity.this).attemptCount.release();
						}
						finish();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						EventLogger.logEventName(StringDecoder.decode(new byte[]{}, 62));
						// Example: with flag 6 (including a raw status of -1) cancel finishes
						// through closeDialog; with flag 2 or 5 it restores rootView and stays.
						if (flag == 3 || flag == 6) {
							closeDialog();
						} else {
							cancelDialog.cancel();
							rootView.setVisibility(View.VISIBLE);
						}

					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						EventLogger.logEventName(StringDecoder.decode(new byte[]{}, 8));
						cancelDialog.cancel();
						rootView.setVisibility(View.VISIBLE);
					}
				});
		// With back and outside touches disabled, one of the three buttons must close the dialog;
		// otherwise rootView would stay invisible.
		cancelDialog.setCancelable(false);
		cancelDialog.setCanceledOnTouchOutside(false);
		cancelDialog.show();
		// The main content is hidden while the dialog is up, and every path that does not finish
		// makes it visible again.
		rootView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			// Tags are set as Integer in onCreate; any other tag type would fail this cast.
			int tag = (Integer) v.getTag();
			switch (tag) {
				case 1:
					EventLogger.logEventName(XorDecoder.decode(new byte[]{}, 242));
					int flag = getAgreementFlag();
					// The close button (tag 1) asks for confirmation for statuses 2, 3, 5 and 6,
					// and finishes directly otherwise.
					if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
						showCancelDialog(flag);
					} else {
						closeDialog();
					}
					break;
				case 2:
					EventLogger.logEventName(XorDecoder.decode(new byte[]{}, 240));
					ExitManager.getInstance(AgreementActivity.this).clearState();
					if (ExitManager.getInstance(AgreementActivity.this).attemptCount != null) {
						ExitManager.getInstance(AgreementActivity.this).attemptCount.release();
					}
					finish();
					break;
				case 3:
					EventLogger.logEventName(XorDecoder.decode(new byte[]{}, 15));
					int flag1 = getAgreementFlag();
					// The negative button (tag 3) asks for confirmation only for statuses 5 and 6;
					// for status 4 it is visible and finishes directly.
					if (flag1 == 5 || flag1 == 6) {
						showCancelDialog(flag1);
					} else {
						closeDialog();
					}
					break;
				default:
					break;
			}
		} else {
			// Untagged views reach here; only the age image is handled, and nothing opens when
			// resolveLabel returns an empty string.
			if(v.getId()==R.id.gep){
				String url=SplashManager.getInstance().resolveLabel(AgreementActivity.this,flag);
				if (!TextUtils.isEmpty(url)) {
					SplashManager.getInstance().showDetailDialog(AgreementActivity.this,url);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// On API 26–27 with targetSdkVersion 28 or higher, only a log entry is written and no
		// orientation is requested.
		if (getApplicationInfo().targetSdkVersion >= 28
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			AppLog.log(StringDecoder.decode(new byte[]{}, 212), XorDecoder.decode(new byte[]{}, 5));
		} else {
			/**
			 * set screen orientation.
			 */
			setRequestedOrientation(SplashManager.getInstance().getLayoutStyle());
		}
		/**
		 * presuper create.
		 */
		SplashManager.getInstance().applyFullscreen(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bnv);

		rootView = findViewById(R.id.lti);
		// The window is sized to full width and content height and centered, so the screen sits as
		// a band over what lies behind it.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);

		TextView ctvgTextView = findViewById(R.id.hhk);

		TextView ares = findViewById(R.id.tk4);

		TextView getkj = findViewById(R.id.nyn);

		// All three notice lines start hidden; each URL entry can reveal several of them. A null
		// or empty list shows only ares.
		ctvgTextView.setVisibility(View.GONE);
		ares.setVisibility(View.GONE);
		getkj.setVisibility(View.GONE);
		String[] urlList = SplashManager.getInstance().getUrlList();
		if (urlList != null && urlList.length > 0) {
			for (int index = 0; index < SplashManager.getInstance().getUrlList().length; index++) {
				String urlsTmp = SplashManager.getInstance().getUrlList()[index];
				if(urlsTmp.contains(XorDecoder.decode(new byte[]{}, 102))){
					ares.setVisibility(View.VISIBLE);
					String part1="";
					String part2="";
					part1=getResources().getString(R.string.z00);
					part2=getResources().getString(R.string.gq9);
					ares.setText(part1 + part2);
				}
				if(urlsTmp.contains(StringDecoder.decode(new byte[]{}, 24))){
					ctvgTextView.setVisibility(View.VISIBLE);
					String part1="";
					String part2="";
					part1=getResources().getString(R.string.aw8);
					part2=getResources().getString(R.string.c65);
					ctvgTextView.setText(part1 + part2);
				}
				if(urlsTmp.contains(StringDecoder.decode(new byte[]{}, 146))){
					getkj.setVisibility(View.VISIBLE);
					String part1="";
					String part2="";
					part1=getResources().getString(R.string.e2l);
					part2=getResources().getString(R.string.dy3);
					getkj.setText(part1 + part2);
				}
			}
		}else{
			ares.setVisibility(View.VISIBLE);
			String part1="";
			String part2="";
			part1=getResources().getString(R.string.z00);
			part2=getResources().getString(R.string.gq9);
			ares.setText(part1 + part2);
		}
		Intent intent = getIntent();
		// Must run before createSpannableString, because the span click handlers pass companyIndex
		// when tapped.
		companyIndex = intent.getIntExtra(XorDecoder.decode(new byte[]{}, 107), 0);

		TextView cancelTiprvTextView = findViewById(R.id.k9c);
		cancelTiprvTextView.setMovementMethod(LinkMovementMethod
				.getInstance());
		// p=0 selects the main-screen offsets.
		SpannableStringBuilder style = createSpannableString(0);
		cancelTiprvTextView.setText(style, TextView.BufferType.SPANNABLE);
		closeBtn = findViewById(R.id.y4t);
		// These tags drive the switch in onClick: 1 is close, 3 is negative and 2 is positive.
		closeBtn.setTag(1);
		nagativeBtn = findViewById(R.id.z4);
		nagativeBtn.setTag(3);
		positiveBtn = findViewById(R.id.vga);
		positiveBtn.setTag(2);

		ageAppropriateTips = findViewById(R.id.gep);
		AppLog.log(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 125) + SplashManager
				.getInstance().getLabelType());
		flag = SplashManager.getInstance().getLabelType();

		// Label types 1 to 3 each show their own image; any other value hides the age image.
		switch (flag) {
		case 1:
			ageAppropriateTips.setVisibility(View.VISIBLE);
			ageAppropriateTips.setImageDrawable(getResources().getDrawable(
					R.drawable.q24));
			break;
		case 2:
			ageAppropriateTips.setVisibility(View.VISIBLE);
			ageAppropriateTips.setImageDrawable(getResources().getDrawable(
					R.drawable.i2l));
			break;
		case 3:
			ageAppropriateTips.setVisibility(View.VISIBLE);
			ageAppropriateTips.setImageDrawable(getResources().getDrawable(
					R.drawable.v4s));
			break;
		default:
			ageAppropriateTips.setVisibility(View.GONE);
			break;
		}
		closeBtn.setOnClickListener(this);
		nagativeBtn.setOnClickListener(this);
		positiveBtn.setOnClickListener(this);
		ageAppropriateTips.setOnClickListener(this);
		// Example: status 4, 5, 6 or -1 (mapped to 6) shows the negative button; statuses 2 and 3
		// hide it, leaving close and positive.
		int flag = getAgreementFlag();
		if (flag == 4 || flag == 5 || flag == 6) {
			nagativeBtn.setVisibility(View.VISIBLE);
		} else {
			nagativeBtn.setVisibility(View.GONE);
		}
		SplashManager.getInstance().hideSystemUi(this);
		EventLogger.logEventName(XorDecoder.decode(new byte[]{}, 150));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so the screen can only be left through its buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves touches outside the views unhandled by the activity.
		return false;
	}

}
