/*
 * Shows a dimmed, non-cancelable card dialog inflated from jaltalia_dialog_view. The card holds a
 * title, an optional message, caller views above and below, generated text fields and an
 * accept/decline button row. Both buttons close through the same 400 ms slide of the card off the
 * top. Decline goes through dismiss(), which then calls cancelListener with null; accept goes
 * through endAnimation(), which calls okayListener with the tapped view. In both cases the
 * listener runs only after the window is gone. Text fields from addEditText() share the first and
 * keyEvent flags: they lift the root view to moveHeight when a field is tapped or focused, and
 * drop it on back press.
 */
package com.jaltalia.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalia.library.R;
import com.jaltalia.library.anim.AnimationCallBack;
import com.jaltalia.library.anim.TransitionAnimation;
import com.jaltalia.library.util.DIPConverter;
import com.jaltalia.library.util.ScreenProperty;

import java.util.ArrayList;

public class JaltaliaDialog extends Dialog {

    /**
     * Fields in the order addEditText() added them; the index taken by getEditText() and
     * getEditTextToString() counts in this order.
     */
    private ArrayList<SoftKeyEventEditText> editTexts = new ArrayList<>();
    /**
     * upperTargetView and lowerTargetView stay null until the first add...View() or addEditText()
     * call looks them up.
     */
    private LinearLayout mainBody, lowerTargetView, upperTargetView;
    private TextView message, mainTitle;
    /**
     * Screen width minus 100 dp, the width applied at construction and by setDefaultWidth(); for
     * example 1080 - 300 = 780 px at three pixels per dp.
     */
    private int DEFAULT_WIDTH;
    private String okayButtonText;
    private String cancelButtonText;
    /**
     * Set when the first text field is added and cleared only when a later field gains focus;
     * while it is set, the first field's own focus gain does not lift the dialog.
     */
    private boolean first;
    /**
     * True while the root view is lifted, so a second click or focus does not start the lift
     * again; back press clears it.
     */
    private boolean keyEvent;
    /**
     * Mirrors the last displayButton() call and is read only by isDisplayButton().
     */
    private boolean existBtn = true;
    private Context context;
    private CardView cardView;
    private CancelListener cancelListener;
    private OkayListener okayListener;
    /**
     * Screen width minus twice the card's elevation, and the cap setWidth() applies; the int cast
     * truncates the elevation before doubling, so 8.5 px gives 1080 - 16 = 1064.
     */
    private int MAXIMUM_WIDTH;
    /**
     * Offset the root view animates to when a text field is tapped or focused; it stays 0 until
     * setMoveHeightForSoftKey() is called.
     */
    private int moveHeight;
    /**
     * True from the start of the exit slide until the window closes, so a second tap during it
     * fires no listener and leaves the card's resting Y alone.
     */
    private boolean closing;

    public JaltaliaDialog(Context context, int themeResId) {
        super(context, themeResId);
        initialize(context);
    }

    public JaltaliaDialog(Context context) {
        // The translucent theme without a title bar leaves only the card and the dim visible.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        initialize(context);
    }

    protected JaltaliaDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();

        // The window's attributes are replaced by fresh params that dim whatever lies behind the
        // dialog by 40 percent.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.4f;
        getWindow().setAttributes(lpWindow);
        // The layout has to be inflated before initWidget() and the width setup below can find
        // their views.
        setContentView(R.layout.jaltalia_dialog_view);
        // The back key and outside touches do not close the dialog; the buttons or a call to
        // dismiss() do.
        setCancelable(false);
        /**
         * 레이아웃 객체 초기화
         */
        initWidget();

        /**
         * default 값의 width 설정
         * 화면의 width 크기 - 100dp
         */
        DEFAULT_WIDTH = ScreenProperty.getWidth() - DIPConverter.dipToPx(100);

        /**
         * maximum 값의 width 설정
         * 화면의 width 크기 - CardView의 Z축 elevation * 2
         */
        MAXIMUM_WIDTH = ScreenProperty.getWidth() - (int) cardView.getCardElevation() * 2;
        /**
         *  초기 dialog의 width는 DEFAULT_WIDTH로 만들기 위함
         */
        setDefaultWidth();

    }

    /**
     * Caches the views the setters use and wires the two buttons: decline runs dismiss(), and
     * accept runs endAnimation() with okayListener and the accept view itself.
     */
    private void initWidget() {
        mainBody = findViewById(R.id.mainBody);
        cardView = findViewById(R.id.cardView);
        mainTitle = findViewById(R.id.mainTitle);
        message = findViewById(R.id.message);
        TextView decline = findViewById(R.id.decline);
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView accept = findViewById(R.id.accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // okayListener is read at tap time, so a listener set after construction still
                // applies.
                endAnimation(okayListener, view);
            }
        });
    }

    /**
     * Slides the card from its current Y to minus its height, just above the top, over 400 ms,
     * then closes. Any dismiss() call, including one from code, runs this and fires cancelListener
     * with a null view, unless an exit slide is already running.
     */
    @Override
    public void dismiss() {
        // A second tap or call during the slide returns here, so the listener fires once and
        // beforeY is never taken from a half-moved card.
        if (closing) return;
        closing = true;
        // Resting Y, restored after the window closes so the next show() starts with the card in
        // place rather than above the screen.
        final float beforeY = cardView.getY();
        new TransitionAnimation(cardView, cardView.getX(), cardView.getX(), cardView.getY(), -cardView.getHeight())
                .setInterpolator(new AnticipateInterpolator())
                .start(400, new AnimationCallBack() {
                    @Override
                    public void callBack() {
                        // Dialog's own dismiss() is needed here: this class's dismiss() would see
                        // closing still set and return without closing the window.
                        JaltaliaDialog.super.dismiss();
                        // Cleared only after the window has closed, so the dialog can be closed
                        // again once it is reshown.
                        closing = false;
                        cardView.setY(beforeY);

                        if (cancelListener != null) {
                            cancelListener.onClick(null);
                        }
                    }
                });
    }

    /**
     * Runs the same slide-out as dismiss(), but the listener and view come from the caller; accept
     * passes okayListener and the accept button. Because closing is shared with dismiss(), a tap
     * on either button during the slide is ignored.
     */
    private void endAnimation(final ClickListener clickListener, final View view) {
        if (closing) return;
        closing = true;
        final float beforeY = cardView.getY();
        new TransitionAnimation(cardView, cardView.getX(), cardView.getX(), cardView.getY(), -cardView.getHeight())
                .setInterpolator(new AnticipateInterpolator())
                .start(400, new AnimationCallBack() {
                    @Override
                    public void callBack() {
                        JaltaliaDialog.super.dismiss();
                        closing = false;
                        cardView.setY(beforeY);

                        if (clickListener != null) {
                            clickListener.onClick(view);
                        }
                    }
                });
    }

    /**
     * Example: with MAXIMUM_WIDTH at 1064, a request of 1200 logs an error and stores 1064. Only
     * the existing layout params are changed, so the new width shows at the next layout pass.
     */
    public void setWidth(int width) {
        if (width > MAXIMUM_WIDTH) {
            Log.e("JaltaliaDialogError", "this widget Can apply width size smaller than " + MAXIMUM_WIDTH + " but your size : " + width);
            width = MAXIMUM_WIDTH;
        }

        mainBody.getLayoutParams().width = width;
    }

    public void setDefaultWidth() {
        mainBody.getLayoutParams().width = DEFAULT_WIDTH;
    }

    public void setMaximumWidth() {
        mainBody.getLayoutParams().width = MAXIMUM_WIDTH;
    }

    /**
     * Writes only the height of the existing layout params, so the value may be a pixel size or a
     * constant such as WRAP_CONTENT.
     */
    public void setHeight(int height) {
        mainBody.getLayoutParams().height = height;
    }

    public void setTitle(String title) {
        mainTitle.setText(title);
    }

    public String getTitle() {
        return mainTitle.getText().toString();
    }

    public void setMessage(String message) {
        // Visibility is set on every call, so the message shows whatever visibility the layout
        // gave it.
        this.message.setVisibility(View.VISIBLE);
        this.message.setText(message);
    }


    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOkayListener(OkayListener okayListener) {
        this.okayListener = okayListener;
    }

    /**
     * Appends after any views added before; the container is looked up on first use.
     */
    public void addUpperView(View view) {
        if (upperTargetView == null) {
            upperTargetView = findViewById(R.id.upperTargetView);
        }

        upperTargetView.addView(view);
    }

    public void addUpperView(View view, LinearLayout.LayoutParams layoutParams) {
        if (upperTargetView == null) {
            upperTargetView = findViewById(R.id.upperTargetView);
        }

        upperTargetView.addView(view, layoutParams);
    }

    /**
     * upperTargetView is set only by addUpperView(), so one of those calls must come first;
     * likewise lowerTargetView below is set by addLowerView() or addEditText().
     */
    public void setUpperRootViewPadding(int start, int top, int end, int bottom) {
        upperTargetView.setPadding(start, top, end, bottom);
    }

    public void setLowerRootViewPadding(int start, int top, int end, int bottom) {
        lowerTargetView.setPadding(start, top, end, bottom);
    }

    public void addLowerView(View view) {
        if (lowerTargetView == null) {
            lowerTargetView = findViewById(R.id.lowerTargetView);
        }

        lowerTargetView.addView(view);
    }

    public void addLowerView(View view, LinearLayout.LayoutParams layoutParams) {
        if (lowerTargetView == null) {
            lowerTargetView = findViewById(R.id.lowerTargetView);
        }

        lowerTargetView.addView(view, layoutParams);
    }


    /**
     * Wraps a new SoftKeyEventEditText in a TextInputLayout, appends it to the lower container and
     * records it in editTexts. Trace with two fields: the first is focused when added, which
     * neither lifts the dialog nor clears first. Tapping either field lifts the root view to
     * moveHeight and sets keyEvent, and back press drops it and clears keyEvent. Focusing the
     * second field lifts the dialog if it is not lifted and clears first; after that, focusing the
     * first field lifts it too.
     */
    public void addEditText(String hint) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextInputLayout textInputLayout = new TextInputLayout(context);
        textInputLayout.setLayoutParams(params);
        // Removes the wrapper's own padding around the field.
        textInputLayout.setPadding(0, 0, 0, 0);
        SoftKeyEventEditText editText = new SoftKeyEventEditText(context);
        editText.setLayoutParams(params);
        editText.setHint(hint);
        // Text is black whatever the theme sets.
        editText.setTextColor(Color.BLACK);

        // Move the dialog up for the SoftKey when the EditText is clicked
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // keyEvent keeps a repeated tap from restarting the lift animation.
                if (!keyEvent) {
                    moveDialog(0, 0, 0, moveHeight);
                    keyEvent = true;
                }
            }
        });

        // Move the dialog back when the SoftKey back button is pressed
        editText.setOnBackPressListener(new SoftKeyEventEditText.OnBackPressListener() {
            @Override
            public void onBackPress() {
                // Returns to offset 0 unconditionally, even if the view was never lifted.
                moveDialog(0, 0, 0, 0);
                keyEvent = false;
            }
        });


        textInputLayout.addView(editText);

        if (lowerTargetView == null) {
            lowerTargetView = findViewById(R.id.lowerTargetView);
        }

        lowerTargetView.addView(textInputLayout);

        editTexts.add(editText);

        if (editTexts.size() == 1) {
            // Focus goes to the first field; its focus listener is attached only after this, so
            // this focus gain does not fire it.
            editTexts.get(0).requestFocus();
            first = true;
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Unlike the other fields, this check ignores keyEvent and waits only for
                        // first to be cleared by another field's focus gain.
                        if (!first) {
                            moveDialog(0, 0, 0, moveHeight);
                            keyEvent = true;
                        }
                    }
                }
            });
        } else {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (!keyEvent) {
                            moveDialog(0, 0, 0, moveHeight);
                            keyEvent = true;
                            // From here on, the first field's focus listener lifts the dialog as
                            // well.
                            first = false;
                        }
                    }
                }
            });
        }
    }

    public void setMoveHeightForSoftKey(int moveHeight) {
        this.moveHeight = moveHeight;
    }

    /**
     * Moves the root view rather than the card, so all the content shifts together; the move
     * starts after a 300 ms delay and runs 300 ms with overshoot, settling about 600 ms after the
     * call.
     */
    private void moveDialog(int startX, int endX, int startY, int endY) {
        LinearLayout rootView = findViewById(R.id.rootView);

        new TransitionAnimation(rootView, startX, endX, startY, endY)
                .setInterpolator(new OvershootInterpolator())
                .setDelay(300)
                .start(300, null);
    }

    public int getEditTextSize() {
        return editTexts.size();
    }

    /**
     * An index outside 0 to getEditTextSize() - 1 throws IndexOutOfBoundsException.
     */
    public String getEditTextToString(int index) {
        return editTexts.get(index).getText().toString();
    }

    public SoftKeyEventEditText getEditText(int index) {
        return editTexts.get(index);
    }

    public void setMessagePadding(int start, int top, int end, int bottom) {
        message.setPadding(start, top, end, bottom);
    }

    public void setMessageMargin(int start, int top, int end, int bottom) {
        // Replaces the message's layout params outright, so any width, height or weight set
        // earlier gives way to MATCH_PARENT by WRAP_CONTENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(start, top, end, bottom);

        message.setLayoutParams(params);
    }

    public void setOkayButtonText(String okayButtonText) {
        this.okayButtonText = okayButtonText;
        TextView accept = findViewById(R.id.accept);
        accept.setText(this.okayButtonText);
    }

    public String getOkayButtonText() {
        return okayButtonText;
    }

    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
        TextView decline = findViewById(R.id.decline);
        decline.setText(this.cancelButtonText);
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    /**
     * GONE removes the button row from layout, so it takes no space; the flag records the choice.
     */
    public void displayButton(boolean display) {
        existBtn = display;

        if (display) {
            findViewById(R.id.btnLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btnLayout).setVisibility(View.GONE);
        }
    }

    public boolean isDisplayButton() {
        return existBtn;
    }

    public void setTitlePadding(int start, int top, int end, int bottom) {
        mainTitle.setPadding(start, top, end, bottom);
    }

    public void displayTitle(boolean display) {
        if (display) {
            mainTitle.setVisibility(View.VISIBLE);
        } else {
            mainTitle.setVisibility(View.GONE);
        }
    }

    /**
     * spacing is extra pixels added between lines, and the multiplier stays at 1.
     */
    public void setMessageLineSpace(float spacing) {
        message.setLineSpacing(spacing, 1f);
    }
}
