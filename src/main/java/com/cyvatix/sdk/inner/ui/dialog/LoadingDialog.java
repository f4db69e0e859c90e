/*
 * Shows a non-cancellable loading dialog: a head image on the left, and on the right a title above
 * a rotating spinner beside a subtitle. onCreate records the start time, builds the view tree
 * (which assigns the spinner), and only then starts the rotation. Subclasses doing work on a
 * background thread call waitMinimumTime before reporting, so the dialog stays up for at least 800
 * ms counted from onCreate.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvatix.sdk.inner.base.ImageAnimator;
import com.cyvatix.sdk.inner.ui.BaseDialog;
import com.cyvatix.sdk.inner.ui.uiUtils;

public class LoadingDialog extends BaseDialog {

   protected ImageView  spinner;
   /**
    * Kept so buildLayout can read them later, when onCreate runs after construction.
    */
   protected String           title;
   protected String           subtitle;
   protected Context          context;
   /**
    * Set in onCreate; while it is still zero, waitMinimumTime sees a huge elapsed time and never
    * sleeps.
    */
   protected long             startTime;

   public LoadingDialog(Context context, String title, String subtitle) {
      super(TYPE.LOADING_DIALOG, context);
      this.context = context;
      this.title = title;
      this.subtitle = subtitle;
   }

   private LinearLayout buildLayout(Context context) {
      LinearLayout bgLayout = uiUtils.createLayout(uiUtils.LAYOUT.LOADING_BG, context);
      bgLayout.setOrientation(LinearLayout.HORIZONTAL);


      LinearLayout layoutHead = createImageLayout("qiqu_loading_user", 9.0f, context);
      LinearLayout layoutContent = new LinearLayout(context);
      layoutContent.setOrientation(LinearLayout.VERTICAL);

      LinearLayout layoutContentTop = new LinearLayout(context);
      layoutContentTop.setOrientation(LinearLayout.VERTICAL);
      layoutContentTop.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      TextView title = new TextView(context);
      // The local TextView named title shadows the field, so this.title is needed to get the text.
      title.setText(this.title);
      title.setTextSize(16);
      title.setTextColor(Color.BLACK);
      layoutContentTop.addView(title);

      LinearLayout layoutContentBottom = new LinearLayout(context);
      layoutContentBottom.setOrientation(LinearLayout.HORIZONTAL);
      layoutContentBottom.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

      LinearLayout layoutSpinner = new LinearLayout(context);
      layoutSpinner.setOrientation(LinearLayout.VERTICAL);
      layoutSpinner.setGravity(Gravity.CENTER_VERTICAL);
      // With a weight sum of 12, child weights are measured against 12 rather than their total, so
      // a child weighted 6 takes half the column height.
      layoutSpinner.setWeightSum(12f);

      spinner = new ImageView(context);

      spinner.setImageBitmap(uiUtils.getBitmap("qiqu_loading_spinner"));
      layoutSpinner.addView(spinner, verticalWeightParams(6f));

      LinearLayout layoutSubtitle = new LinearLayout(context);
      layoutSubtitle.setOrientation(LinearLayout.VERTICAL);
      layoutSubtitle.setGravity(Gravity.CENTER_VERTICAL);
      TextView subTitle = new TextView(context);
      subTitle.setText(this.subtitle);
      subTitle.setTextSize(14);
      // Integer.MIN_VALUE is 0x80000000 as an ARGB color, which is black at half opacity.
      subTitle.setTextColor(Integer.MIN_VALUE);
      layoutSubtitle.addView(subTitle);

      // 分心两块
      layoutContentBottom.addView(layoutSpinner, horizontalWeightParams(1f));
      layoutContentBottom.addView(layoutSubtitle, horizontalWeightParams(7f));

      // 组合右边
      layoutContent.addView(layoutContentTop, verticalWeightParams(3f));
      layoutContent.addView(layoutContentBottom, verticalWeightParams(2f));

      // 组合整体
      bgLayout.addView(layoutHead, horizontalWeightParams(1f));
      bgLayout.addView(layoutContent, horizontalWeightParams(2f));

      return bgLayout;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Captured before the layout is built, so the minimum display time counts from creation.
      startTime = System.currentTimeMillis();
      setContentView(buildLayout(context));
      // Needs spinner, which buildLayout assigns, so this must come after setContentView.
      ImageAnimator.startRotation(spinner);
      setCanceledOnTouchOutside(false);
      setCancelable(false);
   }

   // Keeps the dialog visible for at least 800 ms
   protected void waitMinimumTime() {
      long during = System.currentTimeMillis() - startTime;
      if (during < 800) {
         // Blocks the calling thread, so call it off the UI thread; for example, 300 ms elapsed
         // sleeps 500 ms, while 900 ms elapsed skips the sleep.
         SystemClock.sleep(800 - during);
      }
   }

}
