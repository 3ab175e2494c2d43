/*
 * Plays a burst of images over the screen each time a like button is tapped, and the burst grows
 * as taps repeat. ContinuousClick counts taps on the same position that come within two seconds of
 * each other. It then calls showForumRowLikeAnimation, which builds one bitmap from the count's
 * digits plus a tier label image and floats it upward near the anchor view, while five to nine
 * small images scatter outward and fade. Every image is added to one shared container and removed
 * from it when its animation ends or is cancelled. The tap count picks the label image, the small
 * images' tint and the number's horizontal offset, and above 120 taps the small images switch to a
 * bitmap loaded through ChipKImage.
 */
package com.privovio.discussblock.view.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privovio.discussblock.R;
import com.privovio.discussblock.model.vo.ColorCollection;
import com.privovio.discussblock.utils.ChipKImage;

import java.util.ArrayList;

public class LikeButtonClickAnimation {
    /**
     * In milliseconds, this is both the window for counting consecutive taps and the duration of
     * every animation.
     */
    private static final int LIKE_BUTTON_ANIMATION_INTERVAL_TIME = 2000;

    private Activity mActivity;
    private ViewGroup mAnimationLayout;
    /**
     * Decoded once in the constructor. Its size is also used for the head-image request and for
     * the small images' vertical start offset.
     */
    private Bitmap mThumb;
    /**
     * Stays null until the first ChipKImage callback arrives, and is reused for later small images
     * once set.
     */
    private Bitmap mHeadImg;
    /**
     * Replaced with a fresh record whenever a streak ends, so no earlier values carry over.
     */
    private LastClickRecord mLastClickRecord;
    private TimeInterpolator interpolator;
    /**
     * Only the floating number's animator is kept, so a new tap can cancel it. Its cancel listener
     * then removes the previous number image before the next one is added.
     */
    private ViewPropertyAnimator viewPropertyAnimator;

    /**
     * Holds the streak state: the time of the last tap, the position it was on, and the number of
     * taps in the streak.
     */
    private static class LastClickRecord {
        public long TimeStamp;
        public int PreClickPosition;
        public int LikeCount;
    }

    /**
     * 贊讚動畫
     *
     * @param activity        context
     * @param animationLayout 動畫泡沫的容器
     */

    public LikeButtonClickAnimation(Activity activity, ViewGroup animationLayout) {
        mActivity = activity;
        mThumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.btn_thumb);
        mAnimationLayout = animationLayout;
        mLastClickRecord = new LastClickRecord();

        // Settings
        interpolator = new DecelerateInterpolator();
    }

    /**
     * 贊讚動畫
     */
    public LikeButtonClickAnimation(Activity activity) {
        // Uses the container from the activity's layout if there is one, and otherwise inflates
        // one.
        this(activity, findOrCreateAnimationLayout(activity));
    }

    /**
     * If the id is not found, layout_like_animation is inflated into the activity's content view
     * and the lookup is repeated. Later constructions on the same activity then find and share
     * that one container.
     */
    private static ViewGroup findOrCreateAnimationLayout(Activity activity) {
        RelativeLayout animationLayout = activity.findViewById(R.id.like_animation_relativeLayout);
        if (animationLayout == null) {
            ViewGroup viewGroup = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            LayoutInflater.from(activity)
                    .inflate(R.layout.layout_like_animation, viewGroup);
            animationLayout = activity.findViewById(R.id.like_animation_relativeLayout);
        }
        return animationLayout;
    }

    /**
     * 連續點擊計算
     *
     * @param position 點擊的 RowNo
     */
    public void ContinuousClick(View anchorView, int position) {
        long currentTimeStamp = System.currentTimeMillis();

        //判斷是否在位置也是在指定間隔時間內，則累加，若否則重新計算
        if (mLastClickRecord.TimeStamp != 0
                && currentTimeStamp - mLastClickRecord.TimeStamp < LIKE_BUTTON_ANIMATION_INTERVAL_TIME
                && mLastClickRecord.PreClickPosition == position
        ) {
            // For example, taps on position 3 at 0, 1500 and 3200 ms give counts 1, 2 and 3,
            // because each gap is under 2000 ms. A tap on another position, or the first tap ever
            // (TimeStamp still 0), starts again at 1.
            ++mLastClickRecord.LikeCount;
        } else {
            mLastClickRecord = new LastClickRecord();
            mLastClickRecord.PreClickPosition = position;

            mLastClickRecord.LikeCount = 1;
        }

        // Updated on every tap, so the window slides: a streak lasts as long as each tap comes
        // within two seconds of the previous one.
        mLastClickRecord.TimeStamp = currentTimeStamp;
        showForumRowLikeAnimation(anchorView, mLastClickRecord.LikeCount);
    }

    private void showForumRowLikeAnimation(View anchorView, int likeCount) {
        // Cancelling here fires the cancel listener, which removes the old number image from the
        // container.
        if (viewPropertyAnimator != null)
            viewPropertyAnimator.cancel();

        //取得數字訊息圖片
        ImageView imageView = getNumberImage(likeCount);
        imageView.setScaleType(ImageView.ScaleType.FIT_START); //設置圖片 為begin的見圖模式

        // Copies the anchor's layout params but overrides both sizes, so the image shows at the
        // composite bitmap's own size.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(anchorView.getLayoutParams());
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        imageView.setLayoutParams(lp);

        // Get homePageThumbView position in overall screen
        int[] thumbViewLocation = new int[2];
        anchorView.getLocationOnScreen(thumbViewLocation);

        // Calculate where we want to put logo.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final float divideNum = getDivideNum(likeCount);
        // Anchor screen coordinates are used directly as x and y inside the container. For
        // example, with xdpi 400, a count of 5 gives a divisor of 2, so the image starts 200 px
        // left of the anchor, while a count of 150 gives 1.1, or about 363 px left. Vertically it
        // always starts half an inch (ydpi/2) above the anchor.
        int animationStartXPosition = thumbViewLocation[0] - (int) (displaymetrics.xdpi / divideNum);
        int animationStartYPosition = thumbViewLocation[1] - ((int) displaymetrics.ydpi / 2);

        // Put logo at position in overall screen
        imageView.setX(animationStartXPosition);
        imageView.setY(animationStartYPosition);


        mAnimationLayout.addView(imageView);

        // Rises 200 px over two seconds, slowing as it goes, and the listener takes the view out
        // of the container once it stops.
        viewPropertyAnimator = imageView
                .animate()
                .yBy(-200)
                .setDuration(LIKE_BUTTON_ANIMATION_INTERVAL_TIME)
                .setInterpolator(interpolator)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mAnimationLayout.removeView(imageView);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mAnimationLayout.removeView(imageView);

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
        viewPropertyAnimator.start();

        // Math.random() * 5 truncates to a value from 0 to 4, so each tap adds 5 to 9 small
        // images.
        int numberOfSmallLikes = (int) (Math.random() * 5) + 5; //增加泡泡動畫數量
        for (int i = 0; i < numberOfSmallLikes; ++i) {
            setSmallLikeAnimation(thumbViewLocation, mAnimationLayout, likeCount);
        }
    }

    private void setSmallLikeAnimation(int[] viewLocation, ViewGroup animationLayout, int likeCount) {
        final ImageView imageView = new ImageView(mActivity);
        // Above 120 taps the head image replaces the tinted thumb. While mHeadImg is still null a
        // request is issued, and this view stays blank until the callback sets it, even though it
        // is already animating.
        if (likeCount > 120) {
            if (mHeadImg == null) {
                ChipKImage.getBitmap(mActivity, "", new CustomTarget<Bitmap>(mThumb.getWidth(), mThumb.getHeight()) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        mHeadImg = resource;
                        imageView.setImageBitmap(mHeadImg);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            } else {
                imageView.setImageBitmap(mHeadImg);
            }
        } else {
            imageView.setImageBitmap(mThumb);
            imageView.setColorFilter(getLikeImageColor(likeCount));
        }

        // Put logo at position in overall screen
        int startX = viewLocation[0];
        // Starts at the anchor's left edge, one thumb height above its top.
        int startY = viewLocation[1] - mThumb.getHeight();
        imageView.setX(startX);
        imageView.setY(startY);

        // add pic to animation layout
        animationLayout.addView(imageView);


        // Each axis gets an offset from 0 to 999 px with a random sign, so images scatter in any
        // direction while fading to transparent.
        int moveX = (int) (Math.random() * 1000);
        int moveY = (int) (Math.random() * 1000);
        int moveXLeftOrRight = (Math.random() > 0.5) ? 1 : -1;
        int moveYUpOrDown = (Math.random() > 0.5) ? -1 : 1;

        imageView.animate()
                .xBy(moveX * moveXLeftOrRight)
                .yBy(moveY * moveYUpOrDown)
                .alpha(0)
                .setDuration(LIKE_BUTTON_ANIMATION_INTERVAL_TIME)
                .setInterpolator(interpolator)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animationLayout.removeView(imageView);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animationLayout.removeView(imageView);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    /**
     * @param likeCount 用於產生LikeAnimiation的圖片
     * @return ImageView
     */
    private ImageView getNumberImage(int likeCount) {
        //分割成單一數字
        String likeCountToStr = String.valueOf(likeCount);
        // For example, 125 splits into the digits 1, 2 and 5, which map to like_1, like_2 and
        // like_5 and are joined left to right. The label like_ch_g (121 to 300 taps) is then
        // appended on the right of that strip.
        int likeCountStrLength = likeCountToStr.length();
        ArrayList<Bitmap> bitmapList = new ArrayList<>();

        for (int i = 0; i < likeCountStrLength; ++i) {
            //取得單一數字
            String singleNumber = likeCountToStr.substring(i, i + 1);
            //將單一數字轉檔
            int number = Integer.parseInt(singleNumber);
            //取得對應的圖
            int numberImageResource = getNumberImageResource(number);
            //將取得的圖轉為 bitmap
            Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), numberImageResource);
            bitmapList.add(bitmap);
        }
        //將所有單一數字的圖 組合成一張圖
        Bitmap numberBitmap = createSingleImageFromMultipleImages(bitmapList);

        //取得數字後方的文字圖
        Bitmap textNumberBitmap = BitmapFactory.decodeResource(mActivity.getResources(), getTextImageId(likeCount));
        //將數字+文字圖轉為BitmapList
        ArrayList<Bitmap> listLikeCountImages = new ArrayList<>();
        listLikeCountImages.add(numberBitmap);
        listLikeCountImages.add(textNumberBitmap);
        //將數字加上文字生成一張圖片
        Bitmap likeCountImage = createSingleImageFromMultipleImages(listLikeCountImages);
        ImageView imageView = new ImageView(mActivity);
        imageView.setImageBitmap(likeCountImage);

        return imageView;
    }

    private int getLikeImageColor(int likeCount) {
        //color
        int color = 0;
        // The tiers are 1–5, 6–10, 11–25, 26–50, 51–80 and above 80. Only counts up to 120 use
        // these tints, since higher counts show the head image instead.
        if (likeCount <= 5)
            color = ColorCollection.LIKE_ANIM_COLOR_ONE;
        else if (likeCount <= 10)
            color = ColorCollection.LIKE_ANIM_COLOR_TWO;
        else if (likeCount <= 25)
            color = ColorCollection.LIKE_ANIM_COLOR_THREE;
        else if (likeCount <= 50)
            color = ColorCollection.LIKE_ANIM_COLOR_FOUR;
        else if (likeCount <= 80)
            color = ColorCollection.LIKE_ANIM_COLOR_FIVE;
        else
            color = ColorCollection.LIKE_ANIM_COLOR_SIX;

        return color;
    }

    /**
     * 依據點擊次數 回傳對應的顯示文字圖
     *
     * @param likeCount Like次數
     * @return 回傳文字圖
     */
    private int getTextImageId(int likeCount) {
        int textResId = 0;
        // These tiers add 81–120, 121–300 and above 300 beyond the tint tiers, so the label keeps
        // changing after the tint stops changing.
        if (likeCount <= 5)
            textResId = R.drawable.like_ch_a;
        else if (likeCount <= 10)
            textResId = R.drawable.like_ch_b;
        else if (likeCount <= 25)
            textResId = R.drawable.like_ch_c;
        else if (likeCount <= 50)
            textResId = R.drawable.like_ch_d;
        else if (likeCount <= 80)
            textResId = R.drawable.like_ch_e;
        else if (likeCount <= 120)
            textResId = R.drawable.like_ch_f;
        else if (likeCount <= 300)
            textResId = R.drawable.like_ch_g;
        else
            textResId = R.drawable.like_ch_h;
        return textResId;
    }


    private int getNumberImageResource(int number) {
        int numberImageId;
        // Called with a single parsed digit, so the default branch covers 0.
        switch (number) {
            case 1:
                numberImageId = R.drawable.like_1;
                break;
            case 2:
                numberImageId = R.drawable.like_2;
                break;
            case 3:
                numberImageId = R.drawable.like_3;
                break;
            case 4:
                numberImageId = R.drawable.like_4;
                break;
            case 5:
                numberImageId = R.drawable.like_5;
                break;
            case 6:
                numberImageId = R.drawable.like_6;
                break;
            case 7:
                numberImageId = R.drawable.like_7;
                break;
            case 8:
                numberImageId = R.drawable.like_8;
                break;
            case 9:
                numberImageId = R.drawable.like_9;
                break;
            default:
                numberImageId = R.drawable.like_0;
                break;
        }
        return numberImageId;
    }

    /**
     * A null or empty list returns null.
     */
    private Bitmap createSingleImageFromMultipleImages(ArrayList<Bitmap> bitmapList) {
        if (bitmapList == null || bitmapList.size() == 0)
            return null;
        //bitmapList 轉成單一的 bitmap
        int width = 0;
        int y = 0;
        // The result is as wide as all the bitmaps together and as tall as the tallest one, with
        // each drawn top-aligned at y 0. For example, widths 30, 30 and 60 with heights 40, 40 and
        // 50 give a 120×50 bitmap, with the parts drawn at x 0, 30 and 60.
        int getHeight = bitmapList.get(0).getHeight();
        //取出最高的高度 & 加總寬度
        for (Bitmap bitMap : bitmapList) {
            width += bitMap.getWidth();
            getHeight = Math.max(getHeight, bitMap.getHeight());
        }
        //設置一個新的畫布大小(寬度為 佔用過得寬度，高度為圖片最大的高度
        Bitmap bitmap = Bitmap.createBitmap(width, getHeight, Bitmap.Config.ARGB_8888);
        //重新式用變數 width 去記錄下一張圖的起始X位置
        width = 0;
        //畫布式用畫布
        Canvas canvas = new Canvas(bitmap);
        for (Bitmap bitMap : bitmapList) {
            //畫圖
            canvas.drawBitmap(bitMap, width, y, null);
            //重新設定下一張圖的X位置
            width += bitMap.getWidth();
        }
        return bitmap;
    }

    private float getDivideNum(int likeCount) {
        // Below 10 taps the divisor is 2, 10–99 gives 1.4, 100–119 gives 1.2, 120–299 gives 1.1,
        // and 300 or more keeps 0.9. A smaller divisor moves the number further left, leaving room
        // for longer numbers.
        float divideNum = 0.9f;

        if (likeCount < 10)
            divideNum = 2;
        else if (likeCount < 100)
            divideNum = 1.4f;
        else if (likeCount < 120)
            divideNum = 1.2f;
        else if (likeCount < 300)
            divideNum = 1.1f;

        return divideNum;
    }
}
