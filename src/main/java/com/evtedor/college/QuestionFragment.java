/*
 * Reads one question from the exam JSON, shuffles which card holds the answer, and allows one pick
 * to be checked. The check adds a right answer to the running count and lays a popup over the
 * question. The popup's action then either passes the updated count to Main2Activity for the next
 * question or turns this screen into the score. Nothing carries over between questions except the
 * arguments given to showExam. The fields set in onCreateView are shared by all the click
 * listeners.
 */
package com.evtedor.college;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.evtedor.college.database.BookmarkDao;
import com.evtedor.college.database.BookmarkHolder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows question "count" (0-based) of the exam JSON in "result": the answer and the three options
 * go on the four cards in a shuffled order. Checking shows an AlertPopup whose action button opens
 * the next question through Main2Activity.showExam. After the last question the same screen shows
 * the score, and a sample exam stores it.
 */
public class QuestionFragment extends Fragment {
    String resultJson;
    int questionIndex;
    /**
     * Right answers so far, carried in from earlier questions and raised at most once here.
     */
    int correct;
    /**
     * Number of questions, one less than the JSON's "count"; a missing count gives 0.
     */
    int total;
    int personRe;
    String type;
    String year;
    String sid;
    String ed;
    String challenge;
    String question = "";
    String questionPic = "";
    String mainQuestion = "";
    String mainQuestionPic = "";
    String answer = "";
    String answerPic = "";
    String kind = "";
    // values[0] is the answer, 1 to 3 the options; card i shows values[order.get(i)].
    String[] values = {"", "", "", ""};
    /**
     * Shuffled once per fragment, so the answer's card differs from question to question.
     */
    List<Integer> order = new ArrayList<>(Arrays.asList(0, 1, 2, 3));
    /**
     * Screen index of the picked card, -1 until one is picked.
     */
    int selectedCard = -1;
    /**
     * The check button slides in only on the first pick.
     */
    boolean nextShown = false;
    /**
     * Set by the check; after it, card and check clicks do nothing.
     */
    boolean checked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every argument arrives as a string. The cached-exam path of Main2Activity leaves out
        // challenge and personre, so they have defaults.
        resultJson = getArguments().getString("result", "default");
        questionIndex = toInt(getArguments().getString("count", "0"));
        correct = toInt(getArguments().getString("corr", "0"));
        type = getArguments().getString("type", "sample");
        year = getArguments().getString("year", "0");
        sid = getArguments().getString("sid", "0");
        ed = getArguments().getString("ed", "0");
        challenge = getArguments().getString("challenge", "default");
        personRe = toInt(getArguments().getString("personre", "0"));

        // Question n reads the keys with suffix n + 1; the exam holds count - 1 questions.
        String n = "" + (questionIndex + 1);
        // Text that is not JSON, such as the "default" fallback, makes the constructor throw; the
        // fields then keep their empty defaults and total stays 0.
        try {
            JSONObject json = new JSONObject(resultJson);
            // Example: "count" "11" gives total 10, so questions 0 to 9 read the keys with
            // suffixes 1 to 10.
            total = toInt(json.optString("count", "1")) - 1;
            question = json.optString("qu" + n);
            questionPic = json.optString("qupic" + n);
            mainQuestion = json.optString("mq" + n);
            mainQuestionPic = json.optString("mqpic" + n);
            answer = json.optString("ans" + n);
            answerPic = json.optString("anspic" + n);
            values = new String[]{answer, json.optString("op1" + n), json.optString("op2" + n), json.optString("op3" + n)};
            kind = json.optString("kind" + n);
        } catch (JSONException ignored) {

        }
        // After the shuffle, the card i with order.get(i) == 0 is the one that holds the answer.
        Collections.shuffle(order);

        final Context context = inflater.getContext();
        // The popup is laid over the question in this frame, and AlertPopup drags it by its
        // FrameLayout margins.
        final FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflated with frame for its layout params, then added as the frame's first child, which
        // the popup code depends on.
        final View root = inflater.inflate(R.layout.coice, frame, false);
        frame.addView(root);

        // These views of the shared layout take no part in this screen.
        root.findViewById(R.id.share).setVisibility(View.GONE);
        root.findViewById(R.id.question1).setVisibility(View.GONE);
        root.findViewById(R.id.mquestion).setVisibility(View.GONE);
        root.findViewById(R.id.choice1).setVisibility(View.GONE);
        root.findViewById(R.id.choice2).setVisibility(View.GONE);
        root.findViewById(R.id.choice3).setVisibility(View.GONE);

        show((TextView) root.findViewById(R.id.tquestion1), question, "1".equals(questionPic));
        // The main question card is hidden when the question has none.
        if (mainQuestion.isEmpty()) {
            root.findViewById(R.id.main_question_card).setVisibility(View.GONE);
        } else {
            show((TextView) root.findViewById(R.id.tmquestion), mainQuestion, "1".equals(mainQuestionPic));
        }

        final CardView[] cards = {(CardView) root.findViewById(R.id.card1), (CardView) root.findViewById(R.id.card2),
                (CardView) root.findViewById(R.id.card3), (CardView) root.findViewById(R.id.card4)};
        final TextView[] texts = {(TextView) root.findViewById(R.id.tchoice1), (TextView) root.findViewById(R.id.tchoice2),
                (TextView) root.findViewById(R.id.tchoice3), (TextView) root.findViewById(R.id.tchoice4)};
        final CardView checkButton = (CardView) root.findViewById(R.id.chk);
        final TextView nextCheck = (TextView) root.findViewById(R.id.nextcheck);
        checkButton.setVisibility(View.INVISIBLE);
        checkButton.setEnabled(false);

        for (int i = 0; i < 4; i++) {
            final int card = i;
            int valueIndex = order.get(i);
            // The answer is a picture when anspic is "1", the options when kind is "4".
            boolean picture = valueIndex == 0 ? "1".equals(answerPic) : "4".equals(kind);
            // An empty value hides its card. Example: a question with only two options leaves op3
            // empty, so that option's card is hidden.
            if (values[valueIndex].isEmpty()) {
                cards[i].setVisibility(View.GONE);
            }
            show(texts[i], values[valueIndex], picture);
            cards[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checked) {
                        return;
                    }
                    // Stores the screen index; the check maps it through order to find the value
                    // index.
                    selectedCard = card;
                    for (int c = 0; c < 4; c++) {
                        // The picked card turns dark and the others light.
                        cards[c].setCardBackgroundColor(Color.parseColor(c == card ? "#303a39" : "#e7f5f4"));
                    }
                    checkButton.setVisibility(View.VISIBLE);
                    if (!nextShown) {
                        YoYo.with(Techniques.SlideInUp)
                                .duration(500)
                                .playOn(checkButton);
                        nextShown = true;
                    }
                    checkButton.setCardBackgroundColor(Color.parseColor("#ef4f83"));
                    checkButton.setEnabled(true);
                    nextCheck.setText(R.string.question_check);
                }
            });
        }

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is hidden and disabled until a pick; this guard also stops a second
                // check.
                if (checked || selectedCard < 0) {
                    return;
                }
                checked = true;
                checkButton.setEnabled(false);
                // Example: order [2, 0, 3, 1] and card 1 picked gives order.get(1) == 0, a right
                // answer.
                boolean right = order.get(selectedCard) == 0;
                if (right) {
                    correct++;
                }
                showPopup(context, frame, right, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example with total 10: index 8 opens question 9, and index 9, the last,
                        // shows the score.
                        if (questionIndex + 1 < total) {
                            ((Main2Activity) getActivity()).showExam(resultJson, questionIndex + 1, correct, total, type,
                                    toInt(year), toInt(sid), ed, personRe, challenge);
                        } else {
                            // Child 0 is the question layout, child 1 the popup.
                            frame.removeViewAt(1);
                            showScore(context, frame, root, cards, texts, checkButton, nextCheck);
                        }
                    }
                });
            }
        });

        return frame;
    }

    /**
     * Adds the right/wrong popup in a holder on top of the frame. Its bookmark button adds or
     * removes this question, and its comment button opens the question's comments.
     */
    void showPopup(Context context, FrameLayout frame, boolean right, View.OnClickListener next) {
        // Added after the question layout, so it is the frame's child 1 and is drawn on top.
        final FrameLayout holder = new FrameLayout(context);
        frame.addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AlertPopup.Builder builder = new AlertPopup.Builder(context)
                .setBackgroundColor(right ? R.color.md_green_400 : R.color.md_red_400)
                .setTitle(context.getString(right ? R.string.question_right : R.string.question_wrong))
                .setTitleColor(R.color.white)
                .setDescription(answer)
                .setDescriptionColor(R.color.white)
                .setSound(right ? R.raw.right_answer : R.raw.wrong_answer)
                .setActionButton(questionIndex + 1 < total ? R.string.question_next : R.string.question_result,
                        R.color.white, R.color.primary, next)
                .setBookmarkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BookmarkDao dao = MainApplication.appDatabase.bookmarkDao();
                        // Looked up on every click, so repeated clicks alternate between adding
                        // and removing the bookmark.
                        BookmarkHolder stored = findBookmark(dao);
                        if (stored != null) {
                            dao.delete(stored);
                        } else {
                            // 1 when any of question, main question or answer is a picture.
                            int picFlag = "1".equals(questionPic) || "1".equals(mainQuestionPic) || "1".equals(answerPic) ? 1 : 0;
                            // The college id comes from preferences and is -1 when none is stored.
                            dao.insertAll(new BookmarkHolder(new PreferenceStore(view.getContext()).getInt("collegeID", -1),
                                    picFlag, toInt(sid), mainQuestion, question, answer));
                        }
                        // Shows the filled icon exactly when a bookmark was just added.
                        AlertPopup.Builder.setFavoriteIcon(view, stored == null);
                    }
                })
                .setCommentClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(view.getContext(), ActivityComments.class);
                        // The thread is named by the question's own text, so any exam that shows
                        // this question opens the same comments.
                        intent.putExtra("questionID", UUID.nameUUIDFromBytes((mainQuestion + "\n" + question + "\n" + answer)
                                .getBytes(StandardCharsets.UTF_8)).toString());
                        view.getContext().startActivity(intent);
                    }
                });
        if ("1".equals(answerPic)) {
            // For a picture answer, the answer text is the name of the downloaded file.
            builder.setDescriptionBackground(new ExternalFileManager().getFile(answer).getPath());
        }
        builder.build(holder);
        // The icon's first state shows whether this question is already bookmarked.
        AlertPopup.Builder.setFavoriteIcon(holder.findViewById(R.id.alert_button_bookmark),
                findBookmark(MainApplication.appDatabase.bookmarkDao()) != null);
    }

    /**
     * Turns the screen into the score view: card1 holds the label and card2 the score. A sample
     * exam stores the percentage as the edition's result and status and adds it to the subject's
     * totals and correct sum; a challenge tags the view "finichchallenge" and hides the scores bar.
     */
    void showScore(Context context, View frame, View root, CardView[] cards, TextView[] texts, CardView checkButton, TextView nextCheck) {
        // Integer division: 7 of 9 gives 700 / 9 = 77; a total of 0 gives 0 instead of dividing by
        // zero.
        int percent = total > 0 ? correct * 100 / total : 0;
        if (type.equals("sample")) {
            int subjectId = toInt(sid);
            int examYear = toInt(year);
            int edition = toInt(ed);
            DataAdapter db = new DataAdapter(context);
            // The database is created and opened before the updates and closed after the subject
            // totals are written.
            db.createDataBase();
            db.openDatabase();
            db.updateEdResult(subjectId, examYear, edition, percent);
            // Status stays above 0 so that the cached copy is still read when the edition reopens.
            db.updateEdStatus(subjectId, examYear, edition, Math.max(percent, 1));
            DatabaseHelper helper = new DatabaseHelper(context);
            // Adds one exam and this percentage to the subject's sums. Example: totals 3, correct
            // 210, percent 80 become 4 and 290. Without a subject row nothing is updated.
            Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT totals, correct FROM subjects WHERE s_id = ?", new String[]{"" + subjectId});
            if (cursor.moveToFirst()) {
                db.updateSubjectScore(subjectId, cursor.getInt(0) + 1, cursor.getInt(1) + percent);
            }
            cursor.close();
            helper.close();
            db.close();
        }

        // Hides the question; cards 1 and 2 are reused for the label and the score.
        root.findViewById(R.id.main_question_card).setVisibility(View.GONE);
        root.findViewById(R.id.cardView2).setVisibility(View.GONE);
        for (int i = 0; i < 4; i++) {
            cards[i].setCardBackgroundColor(Color.parseColor("#e7f5f4"));
            cards[i].setVisibility(i < 2 ? View.VISIBLE : View.GONE);
            // Clears picture backgrounds left on the cards by picture answers.
            texts[i].setBackground(null);
        }
        texts[0].setText(R.string.question_score_title);
        String score = context.getString(R.string.question_score, correct, total, percent);
        if (challenge.equals("subchallenge") || challenge.equals("unitchallenge")) {
            // Challenges add personRe next to the user's own count of right answers.
            score = score + "\n" + context.getString(R.string.question_challenge_score, correct, personRe);
            frame.setTag("finichchallenge");
            ((Main2Activity) getActivity()).hideImages();
        }
        texts[1].setText(score);

        checkButton.setVisibility(View.VISIBLE);
        checkButton.setEnabled(true);
        nextCheck.setText(R.string.question_done);
        // Replaces the check listener, so the same button now closes the activity.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * The stored bookmark of this question (same subject, main question, sub-question and
     * answer), or null.
     */
    BookmarkHolder findBookmark(BookmarkDao dao) {
        // Compares the texts of every bookmark of the subject; random exams use subject 0.
        for (BookmarkHolder holder : dao.getAllBySubject(toInt(sid))) {
            if (question.equals(holder.getSubQuestion()) && mainQuestion.equals(holder.getMainQuestion())
                    && answer.equals(holder.getAnswer())) {
                return holder;
            }
        }
        return null;
    }

    /**
     * Shows the value as text, or, for a picture, the downloaded file of that name as the view's
     * background.
     */
    static void show(TextView view, String value, boolean picture) {
        if (picture) {
            view.setText("");
            view.setBackground(Drawable.createFromPath(new ExternalFileManager().getFile(value).getPath()));
        } else {
            view.setText(value);
        }
    }

    /**
     * Random exams pass "null" or "" for year and subject; those count as 0.
     */
    static int toInt(String value) {
        try {
            // A null value throws from trim and a non-number from parseInt; both give 0, for
            // example " 12 " gives 12 and "null" gives 0.
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
