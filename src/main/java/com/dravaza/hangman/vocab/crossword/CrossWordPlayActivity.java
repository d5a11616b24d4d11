/*
 * Builds and runs one letter-grid word puzzle. A background task reads the user's hint and grid
 * settings, fetches words, and places each word across, down or diagonally, preferring spots that
 * join letters already placed. The grid is a table of rows, each a table of columns to letters. On
 * the UI thread the grid becomes a square of buttons, with random letters in empty cells, covered
 * by a drawing view that reports found words back. A chronometer times the round and survives
 * pause and resume. When every word is found, a completion counter in shared preferences is
 * updated and a result dialog offers a replay or the next puzzle.
 */
package com.dravaza.hangman.vocab.crossword;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravaza.hangman.vocab.BasePlayActivity;
import com.dravaza.hangman.vocab.GrizSizeMapping;
import com.dravaza.hangman.vocab.MainActivity;
import com.dravaza.hangman.vocab.dialog.QuizResultDialog;
import com.dravaza.hangman.vocab.helper.ExamTypeDetails;
import com.dravaza.hangman.vocab.helper.QuestionsDetails;
import com.dravaza.wordsearch.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;

public class CrossWordPlayActivity extends BasePlayActivity {

    /**
     * Outer key is the row (y) and inner key is the column (x). A missing inner entry means the
     * cell is empty. Rows -1 through maxSizeOfMatrixY are created up front, so looking up the row
     * above row 0 returns an empty row rather than null.
     */
    Hashtable<Integer, Hashtable<Integer, Character>> completeHashTable = null;
    /**
     * Words that were actually placed in the grid, in list order. This is what the word list shows
     * and what the drawing view checks selections against.
     */
    ArrayList<QuestionsDetails> qListShownOnScreen = null;
    ArrayList<QuestionsDetails> qListShownOnScreenTemp = null;
    /**
     * Set by resizeUIElements and subtracted from the screen height to get the vertical space left
     * for the grid.
     */
    int heightNeededForOtherViews = 0;
    /**
     * Count of words placed in the current grid. It is the denominator of the "found/total" score.
     */
    int NUM_ACTUAL_WORDS = 0;
    /**
     * End column and end row of the most recently placed word, written by putStringAtGivenPlace.
     */
    int largestX = 0;
    int largestY = 0;
    Random random = new Random();
    /**
     * Side length of one square cell. It is computed in updateUIwithGridDetails and sizes both the
     * buttons and the drawing overlay.
     */
    int mButtonActualHeightWidth = 0;
    /**
     * Default grid dimensions. updateSettingsBasedOnUserPreferance replaces both with the same
     * grid size before each grid is built.
     */
    int maxSizeOfMatrixX = 6;
    int maxSizeOfMatrixY = 8;
    HintType hintType = HintType.WORD;

    private StringHelper stringHelper = null;

    Chronometer stopWatch = null;
    /**
     * Chronometer base minus the current time, taken at pause. It is zero or negative and is added
     * back on resume so the shown time carries on from where it stopped.
     */
    long timeWhenStopped = 0;
    /**
     * Milliseconds since the chronometer base, refreshed on each tick and passed to the result
     * dialog as the round time.
     */
    long countUp = 0;
    /**
     * True while the current grid is a replay chosen from the result dialog. A replay does not
     * count toward completed puzzles.
     */
    boolean isReplay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {

        if (stopWatch != null) {
            // Shifts the base back by the paused amount. For example, if 30 s had elapsed at
            // pause, timeWhenStopped is -30000 and the new base is now minus 30000, so the display
            // resumes at 0:30.
            stopWatch.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
            stopWatch.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {

        if (stopWatch != null) {
            timeWhenStopped = stopWatch.getBase() - SystemClock.elapsedRealtime();
            stopWatch.stop();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
    }

    private String getUniquePuzzleId() {
        // The id mixes the word length, the grid and hint preference indexes, and the shared
        // answered-question counter. For example, 5 letters, grid 1, hint 0 and 20 answered give
        // "L5G1H0N20".
        SharedPreferences sPref = sharedPrefHelper.getSharedPref();

        int hintTypeInt = sPref.getInt("Hint", 0);
        int gridSizeInt = sPref.getInt("Grid", 0);
        String uniqueId = "L"
                + numLetters
                + "G"
                + gridSizeInt
                + "H"
                + hintTypeInt
                + "N"
                + (ExamTypeDetails.getQuesCorrectlyAnswered());
        Log.e("Mytag", "Puzzle id" + uniqueId);
        return uniqueId;
    }

    private void executeWonAction() {
        playSound(win_game);
        // Count the puzzle as completed only when it was not a replay
        if (!isReplay) {
            int numPuzzlesComplete = sharedPrefHelper.getSharedPref().getInt("PuzzlesComplete" + numLetters, 0);
            numPuzzlesComplete++;
            SharedPreferences.Editor editor = sharedPrefHelper.getEditor();
            editor.putInt("PuzzlesComplete" + numLetters, numPuzzlesComplete);
            editor.commit();
        }

        QuizResultDialog quizResultDialog = new QuizResultDialog(context,
                getUniquePuzzleId(), NUM_ACTUAL_WORDS, countUp,
                new QuizResultDialog.GameCompleteDialogCommunicatorInterface() {

                    @Override
                    public void loadSameGameI() {
                        isReplay = true;
                        loadNextGame();
                    }

                    @Override
                    public void loadNextGameI() {
                        isReplay = false;
                        ExamTypeDetails.setQuesCorrectlyAnswered(ExamTypeDetails.getQuesCorrectlyAnswered() + MainActivity.WORDS_PER_PUZZLE);
                        loadNextGame();
                    }
                });
        quizResultDialog.show();
    }

    @Override
    public void onBackPressed() {

        // Leaving during a replay applies the counter advance that loadSameGameI skipped. Leaving
        // a first play does not change the counter.
        if (isReplay) {
            ExamTypeDetails.setQuesCorrectlyAnswered(ExamTypeDetails.getQuesCorrectlyAnswered() + MainActivity.WORDS_PER_PUZZLE);
        }
        super.onBackPressed();
    }

    private String getRandomTextColor() {

        String colorString = null;
        Random r = new Random();
        // nextInt() % 8 lies in -7..7, so Math.abs gives 0..7 and one of the eight numbered cases
        // is always taken.
        int randomValue = r.nextInt();
        randomValue = Math.abs(randomValue % 8);

        switch (randomValue) {
            case 0:
                colorString = "#1E90FF";
                break;
            case 1:
                colorString = "#0000FF";
                break;
            case 2:
                colorString = "#8A2BE2";
                break;
            case 3:
                colorString = "#A52A2A";
                break;
            case 4:
                colorString = "#D2691E";
                break;
            case 5:
                colorString = "#DC143C";
                break;
            case 6:
                colorString = "#006400";
                break;
            case 7:
                colorString = "#FF1493";
                break;
            default:
                colorString = "FF1493";
        }
        return colorString;

    }

    /**
     * Rebuilds the whole word list from qListShownOnScreen on every call and recounts found words
     * from each word's answered flag. Entries are numbered from 1 in list order, and tapping one
     * opens a flashcard dialog for that word.
     */
    private void addWordsInScrollView() {
        LinearLayout linear = (LinearLayout) findViewById(R.id.hiddenWordsLinearLayout);
        linear.removeAllViews();

        int numWordsFound = 0;
        int index = 1;
        for (final QuestionsDetails word : qListShownOnScreen) {
            TextView wordView = new TextView(this);

            wordView.setTextColor(Color.parseColor(getRandomTextColor()));
            wordView.setTextSize(18);
            // Answered words get a strike-through and are counted toward the score shown at the
            // end.
            if (word.getSetAnswered()) {
                wordView.setPaintFlags(wordView.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
                numWordsFound++;
            }
            // The label is the word itself, its first meaning, or its first sentence without the
            // word, depending on the hint preference. For any other hint value the entry is added
            // with no text.
            switch (hintType) {
                case WORD:
                    wordView.setText(index + "." + word.getWord());
                    break;
                case DEFINITION:
                    wordView.setText(index + "." + word.getMeaningFirst());
                    break;
                case SENTENCE:
                    wordView.setText(index + "."
                            + word.getSentenceFirstWithoutWord());
                    break;
                default:
                    break;
            }
            wordView.setBackgroundColor(Color.TRANSPARENT);
            LayoutParams wordLayoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            wordLayoutParams.setMargins(10, 0, 10, 0);

            wordView.setLayoutParams(wordLayoutParams);

            linear.addView(wordView);

            wordView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    CustomFlashcardDialog customHintDialog = new CustomFlashcardDialog(
                            context, word, true);
                    customHintDialog.show();
                }
            });
            index++;
        }

        TextView wordScoreTextView = (TextView) findViewById(R.id.totalWordsFoundTextView);
        wordScoreTextView.setText(numWordsFound + "/" + NUM_ACTUAL_WORDS);
    }

    /**
     * Lays out the grid on the UI thread from completeHashTable, then places the selection overlay
     * above it, fills the word list and restarts the timer. It must run after fillGridWithWords,
     * because it reads the table, the dimensions and the placed-word list that method sets.
     */
    private void updateUIwithGridDetails() {
        LinearLayout linear = (LinearLayout) findViewById(R.id.topLinearLayout);
        linear.removeAllViews();

        // Each cell gets the smaller of the two per-cell dimensions so the cells stay square. For
        // example, with width 1080, a 6×6 grid and 900 px left for the grid, WIDTH is 180, HEIGHT
        // is 150, and each cell is 150.
        final int HEIGHT = (height - heightNeededForOtherViews) / maxSizeOfMatrixY;
        final int WIDTH = width / maxSizeOfMatrixX;

        View frameLayout = findViewById(R.id.topFrameLayout);
        frameLayout.getLayoutParams().height = height
                - heightNeededForOtherViews;

        mButtonActualHeightWidth = Math.min(WIDTH, HEIGHT);
        int textSize = getTextSize();

        // Button ids run from 1 to rows×columns in row-major order, so the cell at row j and
        // column i gets id j*maxSizeOfMatrixX + i + 1.
        int buttonId = 1;
        for (int j = 0; j < maxSizeOfMatrixY; j++) {
            LinearLayout linear2 = new LinearLayout(this);

            linear2.setOrientation(LinearLayout.HORIZONTAL);
            // Centering
            linear2.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams linearParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linear2.setLayoutParams(linearParams2);

            linear.addView(linear2);

            for (int i = 0; i < maxSizeOfMatrixX; i++) {
                Button btn = new Button(this);
                btn.setId(buttonId);

                // Rows 0..maxSizeOfMatrixY-1 always exist in the table, so only the inner column
                // lookup can be null, and that means an empty cell.
                Character c = completeHashTable.get(j).get(i);
                btn.setBackgroundResource(R.drawable.button);
                btn.setTextSize(textSize);
                if (c == null) {
                    // Empty cells get a random filler letter. Filler letters are only shown on the
                    // buttons and are never written back into completeHashTable.
                    btn.setText("" + getRandomAlphabet());
                } else {
                    btn.setText("" + c);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        mButtonActualHeightWidth, mButtonActualHeightWidth);
                btn.setLayoutParams(params);
                linear2.addView(btn);

                buttonId++;
            }

        }

        // A translucent, 20 px wide, round-capped stroke handed to DrawingView for drawing on the
        // overlay.
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.parseColor("#88FEB101"));

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(20);
        for (QuestionsDetails question : qListShownOnScreen) {
            qListShownOnScreenTemp.add(question);
        }

        View v = new DrawingView(this, mPaint, mButtonActualHeightWidth,
                maxSizeOfMatrixX, maxSizeOfMatrixY, qListShownOnScreen,
                new DrawingView.WordFoundInterface() {

                    @Override
                    public void newWordFound(QuestionsDetails wordFound) {
                        // Removing and re-adding the word sets its answered flag and moves it to
                        // the end of the list, so the numbering in the refreshed word list changes
                        // after each find.
                        qListShownOnScreen.remove(wordFound);
                        wordFound.setSetAnswered(true);
                        qListShownOnScreen.add(wordFound);
                        addWordsInScrollView();
                    }

                    @Override
                    public void allWordsFound() {
                        executeWonAction();
                    }

                    @Override
                    public void playRightSound() {
                        playSound(right_press);
                    }

                    @Override
                    public void playWrongSound() {
                        playSound(wrong_press);
                    }
                });

        // The overlay gets the same columns×cell by rows×cell size as the button grid, so the two
        // cover the same area.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                mButtonActualHeightWidth * maxSizeOfMatrixX,
                mButtonActualHeightWidth * maxSizeOfMatrixY);
        v.setLayoutParams(params);

        LinearLayout overlay = (LinearLayout) findViewById(R.id.overlayLinearLayout);
        // Removing already added drawing views
        overlay.removeAllViews();

        overlay.addView(v);
        addWordsInScrollView();

        TextView wordScoreTextView = (TextView) findViewById(R.id.totalWordsFoundTextView);
        wordScoreTextView.setText("0" + "/" + NUM_ACTUAL_WORDS);

        // Chronometer to track the time
        stopWatch = (Chronometer) findViewById(R.id.timeTextView);
        // A new grid always starts the timer from zero and clears any stored pause offset.
        stopWatch.setBase(SystemClock.elapsedRealtime());
        timeWhenStopped = 0;
        stopWatch.start();

        /** Setting a listener that will be called on every Chronometer tick **/
        stopWatch.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            public void onChronometerTick(Chronometer cArg) {
                countUp = SystemClock.elapsedRealtime() - cArg.getBase();
                // Seconds are not zero-padded. For example, 65 000 ms shows as "1:5".
                long seconds = countUp / 1000;
                String asText = (seconds / 60) + ":" + (seconds % 60);
                cArg.setText(asText);
            }
        });

        stopWatch.start();
    }

    /**
     * Font size grows with the cell size. For example, a 150 px cell gives 8 + 150/8 = 26.
     */
    private int getTextSize() {
        int defaultTextSize = 8;
        return defaultTextSize + (mButtonActualHeightWidth / 8);
    }

    /**
     * Runs on the background thread of LoadGameAsyncTask. The settings are read first because the
     * grid dimensions they set bound every table and loop below. Words are tried in qList order,
     * and each placement changes the cells the later words can use.
     */
    private void fillGridWithWords() {
        updateSettingsBasedOnUserPreferance();
        getNewWordsFromDB();
        NUM_ACTUAL_WORDS = 0;
        qListShownOnScreen = new ArrayList<QuestionsDetails>();
        qListShownOnScreenTemp = new ArrayList<QuestionsDetails>();

        completeHashTable = new Hashtable<Integer, Hashtable<Integer, Character>>();
        {
            for (int y = -1; y <= maxSizeOfMatrixY; y++) {
                Hashtable<Integer, Character> rowHashTable = new Hashtable<Integer, Character>();
                completeHashTable.put(y, rowHashTable);
            }
        }

        // For each word, first collect every run of existing letters across, down and down-right
        // whose start cell has an empty cell just before it in that direction. A start on an empty
        // cell gives an empty run.
        for (int j = 0; j < qList.size(); j++) {
            ArrayList<StringDetails> listPossibleStrings = new ArrayList<StringDetails>();

            for (int i = 0; i < maxSizeOfMatrixX; i++) {
                for (int m = 0; m < maxSizeOfMatrixY; m++) {
                    {
                        // HORIZONTAL
                        if (completeHashTable.get(m).get(i - 1) == null) {
                            // The cell before the starting point should be empty
                            int h = i;
                            StringDetails possibleStr = new StringDetails();

                            while (h < maxSizeOfMatrixX
                                    && completeHashTable.get(m).get(h) != null) {
                                possibleStr.addChar(completeHashTable.get(m)
                                        .get(h));
                                possibleStr.addX(h);
                                possibleStr.addY(m);
                                h++;
                            }
                            possibleStr.setDirection(Direction.HORIZONTAL);
                            listPossibleStrings.add(possibleStr);
                        }
                    }
                    {
                        // VERTICAL
                        if (completeHashTable.get(m - 1).get(i) == null) {
                            // The cell before the starting point should be empty
                            int h = m;
                            StringDetails possibleStr = new StringDetails();

                            while (h < maxSizeOfMatrixY
                                    && completeHashTable.get(h).get(i) != null) {
                                possibleStr
                                        .addChar(completeHashTable.get(h).get(i));
                                possibleStr.addX(i);
                                possibleStr.addY(h);
                                h++;
                            }
                            possibleStr.setDirection(Direction.VERTICAL);
                            listPossibleStrings.add(possibleStr);
                        }
                    }

                    {
                        // DIAGONAL
                        if (completeHashTable.get(m - 1).get(i - 1) == null) {
                            // The cell before the starting point should be empty
                            int h = i;
                            int k = m;
                            StringDetails possibleStr = new StringDetails();

                            while (h < maxSizeOfMatrixX && k < maxSizeOfMatrixY
                                    && completeHashTable.get(k).get(h) != null) {
                                possibleStr.addChar(completeHashTable.get(k).get(
                                        h));
                                possibleStr.addX(h);
                                possibleStr.addY(k);
                                h++;
                                k++;
                            }
                            possibleStr.setDirection(Direction.DIAGONAL);
                            listPossibleStrings.add(possibleStr);
                        }
                    }

                }
            }
            String word = qList.get(j).getWord();
            ArrayList<StringPositionDetails> positionDetailslist = new ArrayList<StringPositionDetails>();

            // Each run is offered to the StringHelper suffix and prefix checks. A returned
            // position is kept only if the word also fits in the grid there.
            for (StringDetails possibleStr : listPossibleStrings) {
                {
                    StringPositionDetails positionDetails = stringHelper
                            .checkSuffix(possibleStr, word);
                    if (positionDetails != null
                            && canWordFitInMatrix(word, positionDetails)) {
                        positionDetailslist.add(positionDetails);
                    }
                }
                {
                    StringPositionDetails positionDetails = stringHelper
                            .checkPrefix(possibleStr, word);
                    if (positionDetails != null
                            && canWordFitInMatrix(word, positionDetails)) {
                        positionDetailslist.add(positionDetails);
                    }
                }

            }

            // No place found that joins letters already in the grid
            if (positionDetailslist.size() == 0) {
                // Generate word anywhere it fits
                positionDetailslist = new ArrayList<StringPositionDetails>();

                for (int i = 0; i < maxSizeOfMatrixX; i++) {
                    for (int g = 0; g < maxSizeOfMatrixY; g++) {
                        for (int direction = 0; direction < 3; direction++) {
                            if (completeHashTable.get(g).get(i) == null) {

                                StringPositionDetails positionDetails = new StringPositionDetails(
                                        i, g, Direction.values()[direction]);
                                if (positionDetails != null
                                        && canWordFitInMatrix(word,
                                        positionDetails)) {
                                    positionDetailslist.add(positionDetails);
                                }
                            }
                        }
                    }
                }
            }

            // One candidate is chosen at random. Math.abs of nextInt() % size gives 0..size-1. A
            // word with no candidate is logged and left out of both the count and the on-screen
            // list.
            if (positionDetailslist.size() != 0) {
                int randomPlace = Math.abs(random.nextInt()
                        % positionDetailslist.size());
                StringPositionDetails positionDetailsActual = positionDetailslist
                        .get(randomPlace);
                putStringAtGivenPlace(positionDetailsActual.getX(),
                        positionDetailsActual.getY(),
                        positionDetailsActual.getDirection(), word);
                NUM_ACTUAL_WORDS++;
                qListShownOnScreen.add(qList.get(j));
            } else {
                Log.i("Not Displayes Word:", word);
            }

        }
    }

    /**
     * Maps the stored hint index 0, 1 or 2 to a HintType. Any other value keeps the current hint
     * type. The grid is always square, with its size and the number of words needed looked up in
     * GrizSizeMapping.
     */
    private void updateSettingsBasedOnUserPreferance() {
        SharedPreferences sPref = sharedPrefHelper.getSharedPref();

        int hintTypeInt = sPref.getInt("Hint", 0);
        int gridSizeInt = sPref.getInt("Grid", 0);

        switch (hintTypeInt) {
            case 0:
                hintType = HintType.WORD;
                break;
            case 1:
                hintType = HintType.DEFINITION;
                break;
            case 2:
                hintType = HintType.SENTENCE;
                break;
            default:
                break;
        }

        int gridSize = GrizSizeMapping.getGridSize(numLetters, gridSizeInt);
        maxSizeOfMatrixX = gridSize;
        maxSizeOfMatrixY = gridSize;
        numWordsNeededForOneGame = GrizSizeMapping.getNumWordsNeeded(gridSizeInt);
    }

    /**
     * Writes the word into the table starting at (x, y) and going down, across or down-right. It
     * does no bounds check of its own, so callers pass positions that canWordFitInMatrix accepted.
     */
    private void putStringAtGivenPlace(int x, int y, Direction direction,
                                       String word) {
        switch (direction) {
            case VERTICAL:
                for (int i = 0; i < word.length(); i++) {
                    Hashtable<Integer, Character> rowHashTable = completeHashTable.get(y + i);
                    rowHashTable.put(x, word.charAt(i));
                    completeHashTable.put(y + i, rowHashTable);
                }
                // Records the last row used. For example, y = 2 with a 4-letter word gives 5.
                largestY = word.length() + y - 1;
                break;
            case HORIZONTAL:
                Hashtable<Integer, Character> rowHashTable = completeHashTable.get(y);
                for (int i = 0; i < word.length(); i++) {
                    // A cell that already holds a different letter is overwritten, and a log line
                    // is written when that happens.
                    if (!(rowHashTable.get(x + i) == null)) {
                        if (!rowHashTable.get(x + i).equals(word.charAt(i))) {
                            Log.i("Tag:", "Overwriting writing -");
                        }
                    }
                    rowHashTable.put(x + i, word.charAt(i));
                }

                completeHashTable.put(y, rowHashTable);
                largestX = word.length() + x - 1;
                break;
            case DIAGONAL:
                for (int i = 0; i < word.length(); i++) {
                    Hashtable<Integer, Character> rowHashTable1 = completeHashTable.get(y + i);
                    rowHashTable1.put(x + i, word.charAt(i));
                    completeHashTable.put(y + i, rowHashTable1);

                }
                largestX = word.length() + x - 1;
                largestY = word.length() + y - 1;
                break;
        }
    }

    /**
     * A position is accepted when the word stays inside the grid and every cell after the first
     * one along the direction is empty. The first cell may already hold a letter. A null position
     * is accepted.
     */
    private Boolean canWordFitInMatrix(String word,
                                       StringPositionDetails positionDetails) {
        Boolean isSpaceAvailable = true;

        if (positionDetails != null) {
            switch (positionDetails.getDirection()) {
                case HORIZONTAL:
                    // For example, with 6 columns a 4-letter word may start at x = 2 (2 + 4 = 6)
                    // but not at x = 3 (7 > 6).
                    if (positionDetails.getX() + word.length() > maxSizeOfMatrixX) {
                        isSpaceAvailable = false;
                        break;
                    }
                    for (int k = 1; k < word.length(); k++) {
                        if (completeHashTable.get(positionDetails.getY()).get(
                                positionDetails.getX() + k) != null) {
                            isSpaceAvailable = false;
                        }
                    }
                    break;
                case VERTICAL:
                    if (positionDetails.getY() + word.length() > maxSizeOfMatrixY) {
                        isSpaceAvailable = false;
                        break;
                    }
                    for (int k = 1; k < word.length(); k++) {
                        if (completeHashTable.get(positionDetails.getY() + k) != null
                                && completeHashTable.get(
                                positionDetails.getY() + k).get(
                                positionDetails.getX()) != null) {
                            isSpaceAvailable = false;
                        }

                    }
                    break;
                case DIAGONAL:
                    // A diagonal must fit both across and down, so both sums are checked against
                    // their limits.
                    if (positionDetails.getX() + word.length() > maxSizeOfMatrixX
                            || positionDetails.getY() + word.length() > maxSizeOfMatrixY) {
                        isSpaceAvailable = false;
                        break;
                    }
                    for (int k = 1; k < word.length(); k++) {
                        if (completeHashTable.get(positionDetails.getY() + k) != null
                                && completeHashTable.get(
                                positionDetails.getY() + k).get(
                                positionDetails.getX() + k) != null) {
                            isSpaceAvailable = false;
                        }

                    }
                    break;
            }

        }
        return isSpaceAvailable;
    }

    /**
     * @return random uppercase letter from A to Z
     */
    private Character getRandomAlphabet() {
        String complete = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // nextInt() % 26 lies in -25..25, so Math.abs gives a valid index into the 26 letters.
        int index = Math.abs(random.nextInt() % 26);
        return complete.charAt(index);
    }

    /**
     * Sets the layout and creates the string helper
     */

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_crossword_play);
        stringHelper = new StringHelper();
    }

    /**
     * Saves state through the base class, then builds the next grid off the UI thread. The view
     * changes happen only in onPreExecute and onPostExecute, which run on the UI thread before and
     * after doInBackground.
     */
    @Override
    protected void loadNextGame() {
        saveCurrentState();

        LoadGameAsyncTask load = new LoadGameAsyncTask();
        load.execute();
    }

    private class LoadGameAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            fillGridWithWords();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            updateUIwithGridDetails();
            findViewById(R.id.topFrameLayout).setVisibility(View.VISIBLE);
            ProgressBar spinner = (ProgressBar) findViewById(R.id.progressBar);
            spinner.setVisibility(View.GONE);
            showRestartMessage();
        }

        @Override
        protected void onPreExecute() {

            LinearLayout linear = (LinearLayout) findViewById(R.id.hiddenWordsLinearLayout);
            linear.removeAllViews();

            linear = (LinearLayout) findViewById(R.id.topLinearLayout);
            linear.removeAllViews();

            View frameLayout = findViewById(R.id.topFrameLayout);
            frameLayout.setVisibility(View.INVISIBLE);

            ProgressBar spinner = (ProgressBar) findViewById(R.id.progressBar);
            spinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void resizeUIElements() {
        ProgressBar spinner = (ProgressBar) findViewById(R.id.progressBar);
        spinner.getLayoutParams().width = 100;
        spinner.getLayoutParams().height = 100;

        // if there is enough space below the grid, give it to the word list
        if (height - width - 100 - 50 - 100 > 100) {
            findViewById(R.id.horizontalScrollView).getLayoutParams().height = height
                    - width - 100 - 50 - 100;
            findViewById(R.id.verticalScrollView).getLayoutParams().height = height
                    - width - 100 - 50 - 100;

            heightNeededForOtherViews = height - width;
        } else {
            // Not enough space: lay the words out horizontally
            LinearLayout hiddenWordsLinearLayout = (LinearLayout) findViewById(R.id.hiddenWordsLinearLayout);
            hiddenWordsLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

            findViewById(R.id.horizontalScrollView).getLayoutParams().height = 50;
            findViewById(R.id.verticalScrollView).getLayoutParams().height = 50;

            heightNeededForOtherViews = 300;
        }
        resizeElementTypeAgnostic(R.id.adLayout, width, 100, width, 100);
        resizeElementTypeAgnostic(R.id.rightButton, 200, 200, 200, 200);
    }

    /**
     * Selected from the "Hint" preference (0, 1, 2). It decides which text each word-list entry
     * shows.
     */
    public enum HintType {
        WORD, DEFINITION, SENTENCE
    }
}
