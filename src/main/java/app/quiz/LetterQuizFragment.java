/*
 * Hosts the letter quiz screen: it reads the category and letter range from its arguments, builds
 * the speaker row, a two-by-two grid of answer tiles and a progress bar inside the qz_v container,
 * sizing them from the screen height, and then creates the LetterQuizController that fills them.
 * The created views are kept on an e_2 holder, with the tile list and progress bar in that class's
 * static fields o and n, which the controller reads. The controller is started only after every
 * view exists, because its first question writes to those tiles and to the bar.
 */
package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.e_2;

import app.data.LetterRange;
import app.feedback.FeedbackDialog;
import app.logging.EventLogger;
import app.screen.QuizScreen;
import app.theme.ScaledStyle;
import app.theme.ThemeStyle;
import app.ui.ProgressBarView;
import app.util.ViewUtils;
import app.widget.AnswerTileView;
import app.widget.ResultsPanel;
import ui.actions.ClickAction;
import ui.common.BaseFragment;
import ui.util.ViewStyler;

import com.aspulstudios.bengali101.R;
import com.aspulstudios.mozhi101.shared.MPAppSession;
import com.bumptech.glide.d_2;

import java.util.ArrayList;

public class LetterQuizFragment extends BaseFragment implements QuizScreen {
    public ThemeStyle themeStyle;
    public LetterQuizController quizController;
    public ResultsPanel quizUi;
    public FeedbackDialog feedbackDialog;
    public ViewGroup rootView;
    public e_2 quizViews;
    public String category;
    public LetterRange letterRange;
    public LinearLayout quizContainer;

    /**
     * The results panel is built lazily inside quizContainer, so it can only be requested after z
     * has found that container.
     */
    public final ResultsPanel getQuizUi() {
        if (this.quizUi == null) {
            this.quizUi = new ResultsPanel(m(), MPAppSession.getInstance(k()), this.quizContainer, this.themeStyle);
        }
        return this.quizUi;
    }

    @Override
    public final void y(Bundle bundle) {
        initScreen(bundle, "letter_quiz");
        this.themeStyle = ScaledStyle.createScaler(k());
        this.category = this.o.getString("category");
        long startLetter = this.o.getLong("start_letter");
        long endLetter = this.o.getLong("end_letter");
        this.letterRange = new LetterRange(startLetter, endLetter);
    }

    @Override
    public final View z(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        ViewGroup inflatedView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_letter_quiz, viewGroup, false);
        this.rootView = inflatedView;
        this.themeStyle.setWoodBackgroundLarge(inflatedView);
        ViewGroup root = this.rootView;
        Activity host = k();

        View backBtnView = root.findViewById(R.id.back_button_view);
        ImageView backBtnImage = root.findViewById(R.id.back_button_image_view);

        ViewStyler.applyPressEffect(backBtnView);
        // The back button's press effect is applied before its click action is attached.
        backBtnView.setOnClickListener(new ClickAction(3, host));

        if (backBtnImage != null) {
            ((MPAppSession) host.getApplication()).applyTheme();

        }

        this.quizContainer = this.rootView.findViewById(R.id.qz_v);

        e_2 quizViews = new e_2(1);
        this.quizViews = quizViews;

        Context context = m();

        MPAppSession session = MPAppSession.getInstance(k());

        ViewGroup parent = this.quizContainer;
        quizViews.m = session;
        int ring = (int) (d_2.s(context) * 70.0f);
        // The usable height starts from d_2.u minus 70 times d_2.s, then loses the system
        // navigation bar height when that resource exists, 30 px, and twice 20 dp of margins.
        int desiredHeight = d_2.u(context) - ring;

        int navigationBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        int availableHeight = desiredHeight - navigationBarHeight - 30 - ViewUtils.dpToPx(context, 20) * 2;

        // The speaker row gets 28 percent of the usable height and the grid the rest. Example:
        // 1000 px gives a 280 px speaker row and a 720 px grid.
        int speakerHeight = (int) Math.floor(availableHeight * 0.28);
        int gridHeight = availableHeight - speakerHeight;

        int widthLimit = context.getResources().getDisplayMetrics().widthPixels - 40 - 30 - 80;
        int heightLimit = (gridHeight - 40) - 30;
        // Each tile is half of the smaller of the width budget and the grid budget, capped at half
        // the grid height. Example: 1080 px wide gives 930, a 720 px grid gives 650 - 80 = 570, so
        // tiles are 285 px, under the 360 px cap.
        int tileSize = Math.min(widthLimit, heightLimit - 80) / 2;

        int halfGrid = gridHeight / 2;

        if (tileSize > halfGrid) {
            tileSize = halfGrid;
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        // A transparent oval with a 2 dp black outline serves as the speaker's circular frame.
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(0);
        gradientDrawable.setStroke(ViewUtils.dpToPx(context, 2.0f), Color.BLACK);

        LinearLayout linearLayout = new LinearLayout(context);
        quizViews.k = linearLayout;
        linearLayout.setGravity(Gravity.CENTER);
        ((LinearLayout) quizViews.k).setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 11));

        FrameLayout frameLayout = new FrameLayout(context);
        // The circle is 80 percent of the speaker height and the speaker icon 60 percent of the
        // circle.
        int circleSize = (int) Math.floor(speakerHeight * 0.8);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(circleSize, circleSize));
        frameLayout.setBackground(gradientDrawable);

        ImageView imageView = new ImageView(context);

        int iconSize = (int) Math.floor(circleSize * 0.6);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        imageView.setImageResource(R.drawable.icon_speaker);
        frameLayout.addView(imageView);

        ((LinearLayout) quizViews.k).addView(frameLayout);

        ((LinearLayout) quizViews.k).setOnClickListener(new ClickAction(1, quizViews));

        parent.addView((LinearLayout) quizViews.k);

        GridLayout gridLayout = new GridLayout(context);
        quizViews.l = gridLayout;
        gridLayout.setRowCount(2);
        ((GridLayout) quizViews.l).setColumnCount(2);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(20, 0, 20, 0);

        ((GridLayout) quizViews.l).setLayoutParams(layoutParams);

        ((GridLayout) quizViews.l).setPadding(10, 10, 10, 10);

        ((GridLayout) quizViews.l).setUseDefaultMargins(true);

        // The static tile list is replaced on every view creation, and tiles are added in index
        // order so their positions match the option indices used by the controller.
        e_2.o = new ArrayList();
        for (int index = 0; index < 4; index++) {
            AnswerTileView tileView = new AnswerTileView(context, new EventLogger(3, quizViews), index);
            tileView.setClipToOutline(true);

            GridLayout.LayoutParams layoutParams2 = new GridLayout.LayoutParams();
            // Zero width with a column weight of 1 splits the grid width evenly between the two
            // columns.
            layoutParams2.width = 0;
            layoutParams2.height = tileSize;
            layoutParams2.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1.0f);
            layoutParams2.setMargins(20, 20, 20, 20);

            ((GridLayout) quizViews.l).addView(tileView, layoutParams2);

            e_2.o.add(tileView);
        }

        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, 0, 31);
        parent.addView((GridLayout) quizViews.l, layoutParams3);


        ((MPAppSession) quizViews.m).applyTheme();

        e_2.n = new ProgressBarView(context);

        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);

        linearLayout2.setGravity(Gravity.BOTTOM);

        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, 0, 3);
        linearLayout2.setLayoutParams(layoutParams4);

        int bottomMargin = ViewUtils.dpToPx(context, 20.0f);
        int margin = ViewUtils.dpToPx(context, 20.0f);

        // The progress bar is a fixed 30 px tall, with 20 dp margins on every side.
        LinearLayout.LayoutParams layoutParams5  = new LinearLayout.LayoutParams(-1, 30);
        layoutParams5.setMargins(margin, margin, margin, bottomMargin);

        linearLayout2.addView(e_2.n, layoutParams5);

        parent.addView(linearLayout2);


        // The controller is created after every view exists and is stored both on the fragment and
        // on the view holder before startQuiz runs, because the first question already writes to
        // the tiles and the progress bar.
        LetterQuizController letterQuizController = new LetterQuizController(k(), MPAppSession.getInstance(k()), this, this.category, this.letterRange);
        this.quizController = letterQuizController;
        quizViews.j = letterQuizController;
        letterQuizController.startQuiz();

        return this.rootView;
    }
}
