/*
 * Wraps a GameHelper for Google Play Games sign-in and forwards the activity lifecycle to it
 * whenever game services are enabled, then builds leaderboard, achievement and result-screen logic
 * on top. A one-time device check loads each game's leaderboard score asynchronously and collects
 * it in currentStepsGlobal. Once every game has reported, it loads achievements and resubmits the
 * highest of the leaderboard score and the three achievement step counts. The result screen
 * toggles between the init and result views, fills the texts and keeps a local win count in
 * preferences. That count drives achievement increments and a score submission every fifth win.
 * Subclasses supply the game number, colours, font and the restart action.
 */
package com.att.pgc.basegameutils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.att.pgc.R;
import com.att.pgc.activities.BaseActivity;
import com.att.pgc.activities.InterStitialActivity;
import com.att.pgc.billing.SimpleMarketActivity;
import com.att.pgc.core.PGCGame;
import com.att.pgc.core.game.GameEnding;
import com.att.pgc.objects.AchievementsRetriever;
import com.att.pgc.objects.CallBackFromDialog;
import com.att.pgc.objects.LeaderBoardsDialog;
import com.att.pgc.objects.PGCActivity;
import com.att.pgc.objects.PGCGameResult;
import com.att.pgc.objects.ScoreRetriever;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base class for game activities. Sets up the GameHelper object and manages
 * its lifecycle, and shows game results, leaderboards and achievements.
 */
public abstract class BaseGameActivity extends InterStitialActivity implements
        GameHelper.GameHelperListener, CallBackFromDialog, ScoreRetriever, AchievementsRetriever {

    private static final String TAG = "BaseGameActivity";

    /**
     * Maps game number to the raw leaderboard score returned in onScoreRetrieved; created in
     * onCreate, and it triggers the achievement load once it holds an entry for every PGCGame
     * value.
     */
    private Map<Integer, Integer> currentStepsGlobal;

    // The game helper object. This class is mainly a wrapper around this object.
    private GameHelper mHelper;

    public static final int CODE_FOR_RESULT = 1337;

    /**
     * Bit flags combined with bitwise OR before being handed to GameHelper, e.g. CLIENT_GAMES |
     * CLIENT_PLUS = 3; CLIENT_ALL sets the four low bits.
     */
    public static final int CLIENT_GAMES = 1;
    public static final int CLIENT_PLUS = 2;
    public static final int CLIENT_APPSTATE = 4;
    public static final int CLIENT_ALL = 15;

    /**
     * Remembers the requested game while the one-time info dialog is open so doAfterDialogClose
     * can open its leaderboard; -1 means none, which showLeaderBoardPriv rejects.
     */
    private int gameNo = -1;

    /**
     * Receives the new win count when a win is recorded while the API client is not connected; -1
     * until then.
     */
    protected int score = -1;

    // Requested clients. By default, that's just the games client.
    protected int mRequestedClients = CLIENT_GAMES;

    /**
     * Copied into the helper when getGameHelper creates it, and pushed to an existing helper by
     * enableDebugLog.
     */
    protected boolean mDebugLog = false;


    /**
     * Leaves mRequestedClients at its default, the games client only.
     */
    protected BaseGameActivity() {
        super();
    }

    /**
     * Constructor
     *
     * @param requestedClients requested clients (CLIENT_GAMES, CLIENT_PLUS or both).
     */
    protected BaseGameActivity(int requestedClients) {
        super();
        setRequestedClients(requestedClients);
    }

    /**
     * Sets the requested clients. The preferred way to set the requested clients is
     * via the constructor, but this method is available if for some reason your code
     * cannot do this in the constructor. This must be called before onCreate or
     * getGameHelper() in order to have any effect. If called after onCreate()/getGameHelper(),
     * this method is a no-op.
     *
     * @param requestedClients A combination of the flags CLIENT_GAMES, CLIENT_PLUS
     *                         or CLIENT_ALL.
     */
    protected void setRequestedClients(int requestedClients) {
        mRequestedClients = requestedClients;
    }

    /**
     * Creates the helper lazily on first call and returns that same instance afterwards, so the
     * requested clients and debug flag are only applied at creation.
     */
    public GameHelper getGameHelper() {
        if (mHelper == null) {
            mHelper = new GameHelper(this, mRequestedClients);
            mHelper.enableDebugLog(mDebugLog);
        }
        return mHelper;
    }

    /**
     * Resolves the game number to its leaderboard id string; the submission's result is not
     * awaited.
     */
    protected void submitScore(int gameNo, int score) {
        Games.Leaderboards.submitScore(getApiClient(), getLeaderBoardForGame(gameNo),
                score);
    }


    /**
     * Loads the signed-in player's score for one game; the callback hands won and gameNo back
     * unchanged so the retriever can tell which game answered when several loads complete in any
     * order.
     */
    protected void getCurrentLeaderboardScore(final int gameNo, final ScoreRetriever ret, final boolean won) {
        // span 2 = all time, collection 0 = public
        PendingResult<Leaderboards.LoadPlayerScoreResult> pr = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(getApiClient(),
                getLeaderBoardForGame(gameNo), 2,
                0
        );

        pr.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult result) {
                        ret.onScoreRetrieved(result, won, gameNo);
                    }
                }

        );
    }

    /**
     * resId is a string resource holding the achievement id; each call adds exactly one step.
     */
    protected void incrementAchievement(final int resId) {
        Games.Achievements.increment(getApiClient(), getString(resId), 1);
    }

    /**
     * The true argument forces a reload rather than accepting cached data; the result goes to
     * ret.onAchievementsLoaded.
     */
    protected void loadAchievements(final AchievementsRetriever ret) {
        PendingResult<Achievements.LoadAchievementsResult> pr = Games.Achievements.load(getApiClient(), true);
        pr.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
            @Override
            public void onResult(Achievements.LoadAchievementsResult result) {
                ret.onAchievementsLoaded(result);
            }
        });
    }

    /**
     * Same forced load as loadAchievements, but passes the caller's id-to-steps map through to
     * ret.correctAchievements.
     */
    protected void correctAchievements(final AchievementsRetriever ret, final Map<String, Integer> checkAwardAchievements) {
        PendingResult<Achievements.LoadAchievementsResult> pr = Games.Achievements.load(getApiClient(), true);
        pr.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
            @Override
            public void onResult(Achievements.LoadAchievementsResult result) {
                ret.correctAchievements(result, checkAwardAchievements);
            }
        });
    }



    /**
     * The first time ever (preference still -1) this shows an info dialog instead and stores
     * gameNo; the leaderboard then opens from doAfterDialogClose. Setting the preference to 1
     * sends every later call straight to the leaderboard.
     */
    public void showGlobalLeaderBoard(int gameNo) {
        if (readPrefsInt("LEADERBOARDINFOSHOWN") == -1) {
            this.gameNo = gameNo;
            showFancyDialog(this, R.string.info, R.drawable.info48, R.string.dontSpamGoogleServers, "fonts/JPfont.ttf", this, PGCActivity.BaseGameActivity);
            putToPrefs("LEADERBOARDINFOSHOWN", 1);
        } else {
            showLeaderBoardPriv(gameNo);
        }
    }

    /**
     * Needs a connected client and a real game number, otherwise an error dialog is shown; request
     * code 0 is passed on and onActivityResult forwards every result to the helper.
     */
    private void showLeaderBoardPriv(int gameNo) {
        if (getApiClient() != null && getApiClient().isConnected() && gameNo != -1) {
            int REQUEST_LEADERBOARD = 0;
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
                    getLeaderBoardForGame(gameNo)), REQUEST_LEADERBOARD);
        } else {
            showFancyDialog(this, R.string.error, R.drawable.error2, R.string.errorConnectingGoogleGameServices,
                    "fonts/JPfont.ttf");
        }
    }

    /**
     * Looks up the game's leaderboard string resource to get the id used by the Games API.
     */
    private String getLeaderBoardForGame(int gameNo) {
        PGCGame g = PGCGame.fromNo(gameNo);
        return getString(g.getLeaderBoardRes());
    }

    /**
     * Fires one leaderboard load per game with this activity as retriever. GAMESPLAYED_CHECKED is
     * only set at the end of onAchievementsLoaded, so the check runs again on each call until that
     * chain has completed.
     */
    protected void checkForGamesPlayedOnDevice() {
        if (BaseActivity.googleGameServices()) {
            if (readPrefsInt("GAMESPLAYED_CHECKED") == -1) {
                for (PGCGame g : PGCGame.values()) {
                    getCurrentLeaderboardScore(g.getNo(), this, false);
                }
            }
        }
    }

    /**
     * A missing result or score counts as 0, and the raw long score is narrowed to int. It is
     * stored in preferences and in currentStepsGlobal; repeated game numbers overwrite, so the
     * size counts distinct games. For example, with three games the third distinct callback starts
     * the achievement load.
     */
    @Override
    public void onScoreRetrieved(Leaderboards.LoadPlayerScoreResult result, boolean won, int gameNo) {
        PGCGame g = PGCGame.fromNo(gameNo);
        long s = 0;
        if (result != null && result.getScore() != null) {
            s = result.getScore().getRawScore();
        }
        putToPrefs(PGCGame.getKey(g), (int) s);
        currentStepsGlobal.put(gameNo, (int) s);
        if (currentStepsGlobal.size() == PGCGame.values().length) {
            loadAchievements(this);
        }
    }

    /**
     * Records unlocked state only for achievement ids the caller asked about, so
     * correctAwardedAchievements can skip achievements that are already unlocked.
     */
    @Override
    public void correctAchievements(Achievements.LoadAchievementsResult result, Map<String, Integer> checkAwardAchievements) {
        Map<String, Boolean> awarded = new HashMap<String, Boolean>();
        for (Achievement a : result.getAchievements()) {
            if (checkAwardAchievements != null && !checkAwardAchievements.isEmpty() && checkAwardAchievements.keySet().contains(a.getAchievementId())) {
                awarded.put(a.getAchievementId(), a.getState() == Achievement.STATE_UNLOCKED);
            }
        }
        // The achievement buffer is released only after iteration, since its entries are not used
        // past this point.
        result.getAchievements().release();
        if (checkAwardAchievements != null && !checkAwardAchievements.isEmpty()) {
            correctAwardedAchievements(checkAwardAchievements, awarded);
        }
    }

    /**
     * Collects current step counts keyed by achievement id, then releases the buffer before
     * comparing.
     */
    @Override
    public void onAchievementsLoaded(Achievements.LoadAchievementsResult result) {
        Map<String, Integer> currentSteps = new HashMap<String, Integer>();

        for (Achievement a : result.getAchievements()) {
            currentSteps.put(a.getAchievementId(), a.getCurrentSteps());
        }
        result.getAchievements().release();

        // For each game, takes the highest of the leaderboard score and the 10/100/1000
        // achievement steps. For example, leaderboard 7 with steps 12, 12, 12 gives 12, which is
        // submitted and stored locally; if the leaderboard already holds the maximum, nothing is
        // sent.
        for (PGCGame g : PGCGame.values()) {
            int currentLeaderBoard = currentStepsGlobal.get(g.getNo());
            int s10 = currentSteps.get(getString(g.getAchievement10()));
            int s100 = currentSteps.get(getString(g.getAchievement100()));
            int s1000 = currentSteps.get(getString(g.getAchievement1000()));
            List<Integer> list = new ArrayList<Integer>();
            list.add(currentLeaderBoard);
            list.add(s10);
            list.add(s100);
            list.add(s1000);
            int max = Collections.max(list);
            if (max != currentLeaderBoard) {
                submitScore(g.getNo(), max);
                putToPrefs(PGCGame.getKey(g), max);
            }

        }
        // Stops checkForGamesPlayedOnDevice from repeating the whole load chain.
        putToPrefs("GAMESPLAYED_CHECKED", 1);
    }


    /**
     * Sets each requested achievement to the given step count unless it is known to be unlocked;
     * ids absent from awarded count as not unlocked and are set too.
     */
    protected void correctAwardedAchievements(Map<String, Integer> checkAwardAchievements, Map<String, Boolean> awarded) {
        Iterator<Map.Entry<String, Integer>> it = checkAwardAchievements.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, Integer> pair = it.next();
            Boolean unlocked = awarded.get(pair.getKey());
            if (unlocked == null || !unlocked) {
                Games.Achievements.setSteps(getApiClient(), pair.getKey(), pair.getValue());
            }

        }
    }

    /**
     * Uses the same connection check as the leaderboard path; request code 0 is passed on as well.
     */
    @Override
    protected void showAchievements() {
        if (getApiClient() != null && getApiClient().isConnected()) {
            int REQUEST_ACHIEVEMENTS = 0;
            startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), REQUEST_ACHIEVEMENTS);
        } else {
            showFancyDialog(this, R.string.error, R.drawable.error2, R.string.errorConnectingGoogleGameServices,
                    "fonts/JPfont.ttf");
        }
    }

    /**
     * The no-argument form opens a dialog listing the leaderboards in the current skin rather than
     * a single game's board.
     */
    @Override
    protected void showGlobalLeaderBoard() {
        LeaderBoardsDialog lb = new LeaderBoardsDialog(this, getSkin());
        lb.show();
    }

    /**
     * Dispatches on which screen the closed dialog belongs to: the leaderboard info dialog opens
     * the stored game's board, the wait-game case finishes the activity, and anything else goes to
     * the superclass.
     */
    @Override
    public void doAfterDialogClose(PGCActivity activity) {

            if (activity == PGCActivity.BaseGameActivity) {
                showLeaderBoardPriv(gameNo);
            }else if (activity == PGCActivity.Wait4GameActivity){
                finish();
            } else {
                super.doAfterDialogClose(activity);
            }

    }


    /**
     * The helper is set up here so onStart can forward to it; currentStepsGlobal is recreated on
     * each onCreate, so scores collected by an earlier instance are not carried over.
     */
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        if (BaseActivity.googleGameServices()) {
            if (mHelper == null) {
                // getGameHelper assigns mHelper as a side effect, which the setup call below
                // relies on.
                getGameHelper();
            }
            mHelper.setup(this);
        }
        currentStepsGlobal = new HashMap<>();
    }

    /**
     * Forwarding is guarded by the same condition under which onCreate creates the helper.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (BaseActivity.googleGameServices()) {
            mHelper.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (BaseActivity.googleGameServices()) {
            mHelper.onStop();
        }
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        if (BaseActivity.googleGameServices()) {
            mHelper.onActivityResult(request, response, data);
        }
    }

    /**
     * This and the delegates below dereference mHelper directly, so they need onCreate (with game
     * services on) or getGameHelper to have run first.
     */
    protected GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }

    protected boolean isSignedIn() {
        return mHelper.isSignedIn();
    }

    protected void beginUserInitiatedSignIn() {
        mHelper.beginUserInitiatedSignIn();
    }

    protected void signOut() {
        mHelper.signOut();
    }

    protected void showAlert(String message) {
        mHelper.makeSimpleDialog(message).show();
    }

    @Override
    public void showAlert(String title, String message) {
        mHelper.makeSimpleDialog(title, message).show();
    }

    /**
     * Stores the flag for a helper created later and also updates an existing one.
     */
    protected void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
        if (mHelper != null) {
            mHelper.enableDebugLog(enabled);
        }
    }

    /**
     * The tag argument is ignored; only the flag is applied.
     */
    @Deprecated
    protected void enableDebugLog(boolean enabled, String tag) {
        Log.w(TAG, "BaseGameActivity.enabledDebugLog(bool,String) is deprecated. Use enableDebugLog(boolean)");
        enableDebugLog(enabled);
    }

    protected String getInvitationId() {
        return mHelper.getInvitationId();
    }

    protected void reconnectClient() {
        mHelper.reconnectClient();
    }

    protected boolean hasSignInError() {
        return mHelper.hasSignInError();
    }

    protected GameHelper.SignInFailureReason getSignInError() {
        return mHelper.getSignInError();
    }

    //*************************************************************************************************
    //----------------------------------------------- RESULTS -------------------------------------------------
    //*************************************************************************************************


    public abstract void sendIdentifyYourself();

    /**
     * Used for the leaderboard button and to pick the preference key for the win count.
     */
    public abstract int getGameNo();

    public abstract int getStdColor();

    public abstract int getStdShadowColor();

    public abstract String getStdFont();


    /**
     * A null result shows the init view; otherwise the result view is shown, and the win count,
     * achievement and leaderboard controls appear only when game services are enabled.
     */
    protected void putResultToScreen(PGCGameResult result, boolean isWaitGameActivity) {
        if (result == null) {
            findViewById(R.id.sv_initView).setVisibility(View.VISIBLE);
            findViewById(R.id.sv_resultView).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sv_initView).setVisibility(View.GONE);
            findViewById(R.id.sv_resultView).setVisibility(View.VISIBLE);

            prepareStartAgainButton(isWaitGameActivity);
            setResultTextView(result);

            TextView tv = (TextView) findViewById(R.id.resultTextView3);

            if (BaseActivity.googleGameServices()) {
                updateWinCount(result.isWon());
                prepareAchievementsButton();
                prepareLeaderBoardButton();
            } else {
                tv.setVisibility(View.GONE);
                findViewById(R.id.button_showLeaderBoard).setVisibility(View.GONE);
                findViewById(R.id.button_showAchievements).setVisibility(View.GONE);
            }

        }

    }

    /**
     * Later checks override earlier ones: ABORT and DRAW replace the win/loss text and hide the
     * time. For example, a won result ending in DRAW shows the draw text with a blue shadow.
     */
    private void setResultTextView(PGCGameResult result) {
        standardFont(R.id.resultTextView1, getStdColor(), getStdFont(), getStdTextSize());
        standardFont(R.id.resultTextView2, getStdColor(), getStdShadowColor(), getStdFont(), getStdTextSize());
        standardFont(R.id.resultTextView3, getStdColor(), getStdShadowColor(), getStdFont(), getStdTextSize());
        TextView tv = (TextView) findViewById(R.id.resultTextView1);
        tv.setShadowLayer(1.5f, 1.5f, 1.5f, Color.RED);

        TextView tvTime = (TextView) findViewById(R.id.resultTextView2);
        tvTime.setText(getString(R.string.time) + ": " + formatSeconds(result.getSeconds()));
        tvTime.setShadowLayer(1.5f, 1.5f, 1.5f, Color.YELLOW);
        tvTime.setVisibility(View.VISIBLE);


        String text = getString(R.string.youLost);
        if (result.isWon()) {
            text = getString(R.string.youWon);
            tv.setShadowLayer(1.5f, 1.5f, 1.5f, Color.GREEN);
        }
        if (result.getGe() == GameEnding.ABORT) {
            text = getString(R.string.abortGame);
            tv.setShadowLayer(1.5f, 1.5f, 1.5f, Color.BLUE);
            tvTime.setVisibility(View.GONE);
        }
        if (result.getGe() == GameEnding.DRAW) {
            text = getString(R.string.draw);
            tv.setShadowLayer(1.5f, 1.5f, 1.5f, Color.BLUE);
            tvTime.setVisibility(View.GONE);
        }
        tv.setText(text);
    }

    /**
     * Styles the button and makes it open the achievements screen.
     */
    private void prepareAchievementsButton() {
        Button b = (Button) findViewById(R.id.button_showAchievements);
        standardFont(b, getStdFont(), getStdTextSize());
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showAchievements();
            }
        });

    }

    /**
     * The hide-ads button shows only when isAdfree() returns a non-null false, so a null answer
     * also hides it. The restart button is hidden for the wait-game screen; otherwise it restores
     * the init view and calls sendIdentifyYourself.
     */
    private void prepareStartAgainButton(boolean isWaitGameActivity) {
        Button bStart = (Button) findViewById(R.id.button_startAgain);
        Button bHideAds = (Button) findViewById(R.id.button_hideAds);
        if (isAdfree() != null && !isAdfree()) {
            bHideAds.setVisibility(View.VISIBLE);
            bHideAds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    startActivity(new Intent(BaseGameActivity.this, SimpleMarketActivity.class));
                }
            });
        } else {
            bHideAds.setVisibility(View.GONE);
        }
        if (isWaitGameActivity) {
            bStart.setVisibility(View.GONE);
        } else {
            bStart.setVisibility(View.VISIBLE);
            bStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    findViewById(R.id.sv_initView).setVisibility(View.VISIBLE);
                    findViewById(R.id.sv_resultView).setVisibility(View.GONE);
                    sendIdentifyYourself();
                }
            });
        }
    }

    /**
     * A null button is ignored, and the typeface is loaded from assets on each call; a null size
     * leaves the text size unchanged.
     */
    protected void standardFont(Button but, String font, Integer size) {
        if (but != null) {
            but.setTypeface(Typeface.createFromAsset(getAssets(), font));
            but.setShadowLayer(0.5f, 0.5f, 0.5f, Color.RED);
            if (size != null)
                but.setTextSize(size);
        }

    }

    /**
     * The default null leaves text sizes untouched; subclasses return a size to override it.
     */
    public Integer getStdTextSize() {
        return null;
    }


    /**
     * getGameNo is read when the button is clicked, not when it is prepared.
     */
    private void prepareLeaderBoardButton() {
        Button b = (Button) findViewById(R.id.button_showLeaderBoard);
        standardFont(b, getStdFont(), getStdTextSize());
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showGlobalLeaderBoard(getGameNo());
            }
        });


    }

    /**
     * Splits into hours, minutes and seconds using integer division and remainders, e.g. 59 gives
     * "59s", 125 gives "2m 5s" and 3725 gives "1h 2m 5s".
     */
    private String formatSeconds(int seconds) {
        String s = null;
        if (seconds < 60) {
            s = seconds + "s";
        } else {
            int minutes = seconds / 60;
            if (minutes < 60) {
                s = minutes + "m " + seconds % 60 + "s";
            } else {
                int hours = minutes / 60;
                s = hours + "h " + minutes % 60 + "m " + seconds % 60 + "s";
            }
        }

        return s;
    }

    private void updateWinCount(boolean won) {
        PGCGame game = PGCGame.fromNo(getGameNo());

        // Reads the stored local win count for the game.
        int oldScore = readPrefsInt(PGCGame.getKey(game));

        // Clamps a negative stored value, such as the -1 that the other preference checks treat as
        // unset, to 0.
        int score = Math.max(oldScore, 0);

        // On a connected win, the 10-step achievement is incremented while the new count is at
        // most 10, the 100-step one while it is at most 100, and the 1000-step one always; the
        // score is submitted on multiples of 5. For example, the 10th win increments all three and
        // submits 10, while the 11th increments only the last two.
        if (won) {
            score++;


            if (getApiClient().isConnected()) {
                if (score <= 10) {
                    incrementAchievement(game.getAchievement10());
                }
                if (score <= 100) {
                    incrementAchievement(game.getAchievement100());
                }
                incrementAchievement(game.getAchievement1000());
                if (score % 5 == 0) {
                    submitScore(game.getNo(), score);
                }

            } else {
                // When disconnected, the count is only kept in this field and in preferences; no
                // achievement or score is sent.
                this.score = score;
            }
            // Saved whether or not the client is connected, so the local count never falls behind.
            putToPrefs(PGCGame.getKey(game), score);
        }
        // After a loss this shows the unchanged count, clamped to at least 0.
        putScoreToScreen(score, game);
    }

    /**
     * Fills the format string with the count and the game's display name.
     */
    private void putScoreToScreen(int score, PGCGame game) {
        String text = getString(R.string.wonUntilNow, String.valueOf(score), getString(game.getText()));
        TextView tv = (TextView) findViewById(R.id.resultTextView3);
        tv.setShadowLayer(1.5f, 1.5f, 1.5f, Color.YELLOW);
        tv.setText(text);
    }


}
