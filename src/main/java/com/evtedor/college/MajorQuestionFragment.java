/*
 * Shows one question of a major-choice quiz. Its three options add 0, 1 or 3 points to one of four
 * categories, A to D. Each instance receives, as string arguments, the whole question JSON, its
 * own index and the four running scores. The next button hands the updated scores and the next
 * index to the hosting Majorexam activity's showQuestion. Once the index passes 47, the same
 * fragment shows the majors of the highest-scoring category instead. A second press then closes
 * the activity. A self-restarting timer shakes the option cards until the view is destroyed.
 */
package com.evtedor.college;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import ryuk.math.arabicmathview.MathView;

public class MajorQuestionFragment extends Fragment {
    /**
     * Index of the shown question. It is the suffix of this question's JSON keys and is passed on,
     * incremented, to the next question.
     */
    int questionIndex;
    /**
     * Running totals for categories A to D. They are read from the arguments and handed to the
     * next question, so they accumulate from one fragment to the next.
     */
    int scoreA;
    int scoreB;
    int scoreC;
    int scoreD;
    /**
     * Category letter read from the question JSON. Only A, B, C or D change a score.
     */
    String answerType;
    /**
     * Majors text shown as the result when the matching category ties for or holds the highest
     * score.
     */
    String majorsA;
    String majorsB;
    String majorsC;
    String majorsD;
    /**
     * The whole question set as JSON text, forwarded unchanged to every next question.
     */
    String questionsJson;
    String question;
    String option1;
    String option2;
    String option3;

    /**
     * Set by the first pick, so the next button slides in only once.
     */
    boolean nextShown=false;
    /**
     * Stays false until the result screen has been shown. After that, the next press pops the back
     * stack and finishes the activity.
     */
    boolean examFinished=false;
    // Points the current pick added: 0, 1 or 3. A new pick takes them back first.
    int pickedPoints=0;
    CountDownTimer shakeTimer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         majorsA="محاسبة - علوم سياسيه - اقتصاد - ادارة اعمال - فيزياء - رياضيات - علوم حاسوب - هندسة كهرباء - هندسة معمارية - كلية الزراعة - لغات - اجهزة طبية ";
         majorsB="محاسبة - قانون - كيمياء - احياء - إدارة - اقتصاد - فلك - حاسوب - صيدلة - اثار - هندسة ميكانيك - لغات - تاريخ ";
         majorsC="تربية بدنية - خدمة اجتماعية - كلية الزراعة - علم نفس - علم اجتماع - تمريض - تربية اسلامية - تسويق - طب ";
         majorsD="تربية فنية - تسويق - تجارة - تخطيط - هندسة كهربائية - اعلام - جيولوجيا - كلية السياحة - جغرافيا - إدارة اعمال";



        // getArguments() must not be null. The count and score arguments must be integer text, or
        // parseInt throws NumberFormatException. Missing arguments default to zero.
        questionsJson= getArguments().getString("result","default");
        questionIndex =Integer.parseInt(getArguments().getString("count","0"));
        scoreA=Integer.parseInt(getArguments().getString("Ares","0"));
        scoreB=Integer.parseInt(getArguments().getString("Bres","0"));
        scoreC=Integer.parseInt(getArguments().getString("Cres","0"));
        scoreD=Integer.parseInt(getArguments().getString("Dres","0"));



        // Keys carry the question index as a suffix, so question 5 reads qu5, op15, op25, op35 and
        // type5. A JSON error is swallowed, and fields after the failing key stay null. The option
        // handlers call answerType.equals, so every question needs a type key.
        try {
            JSONObject json=new JSONObject(questionsJson);
            question=(json.getString("qu"+ questionIndex));
            option1=(json.getString("op1"+ questionIndex));
            option2=(json.getString("op2"+ questionIndex));
            option3=(json.getString("op3"+ questionIndex));
            answerType=json.getString("type"+ questionIndex);

        } catch (JSONException ignored) {

        }

        final View root=inflater.inflate(R.layout.coice,container,false);
        ImageView shareIcon = root.findViewById(R.id.share);
        shareIcon.setVisibility(View.GONE);

        // A 30-second timer with a one-second tick that does nothing. When it ends, the three
        // cards shake with delays of 0, 50 and 75 ms, and start() begins the next 30 seconds, so
        // the shake repeats until the view is destroyed.
        shakeTimer=new CountDownTimer(30000,1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                YoYo.with(Techniques.Shake)
                        .duration(750)
                        .playOn(root.findViewById(R.id.card1));
                YoYo.with(Techniques.Shake)
                        .delay(50)
                        .duration(750)
                        .playOn(root.findViewById(R.id.card2));

                YoYo.with(Techniques.Shake)
                        .delay(75)
                        .duration(750)
                        .playOn(root.findViewById(R.id.card3));

                start();

            }
        };
        shakeTimer.start();
        TextView textQuestion=(TextView) root.findViewById(R.id.tquestion1);
        TextView mquestionTitle=(TextView)root.findViewById(R.id.tmquestion);

        final MathView questionMath=(MathView)root.findViewById(R.id.question1);
        final MathView mainQuestionMath=(MathView) root.findViewById(R.id.mquestion);
        // Only the plain-text question and option views are used here; the math views, the title
        // and the main question card stay hidden.
        mquestionTitle.setVisibility(View.GONE);
        questionMath.setVisibility(View.GONE);
        mainQuestionMath.setVisibility(View.GONE);
        textQuestion.setText(question);
        CardView cardQuestion=(CardView)root.findViewById(R.id.main_question_card);

        final CardView cardView2=(CardView)root.findViewById(R.id.cardView2);
        cardQuestion.setVisibility(View.GONE);


        final CardView card1=(CardView)root.findViewById(R.id.card1);
        final CardView card2=(CardView)root.findViewById(R.id.card2);
        final CardView card3=(CardView)root.findViewById(R.id.card3);
        CardView card4=(CardView)root.findViewById(R.id.card4);

        final TextView textChoice1=(TextView)root.findViewById(R.id.tchoice1);

         final TextView textChoice2=(TextView)root.findViewById(R.id.tchoice2);
        TextView textChoice3=(TextView)root.findViewById(R.id.tchoice3);
       final TextView next_chk= (TextView)root.findViewById(R.id.nextcheck);

        TextView textChoice4=(TextView)root.findViewById(R.id.tchoice4);

       final MathView mathChoice1=(MathView)root.findViewById(R.id.choice1);
        final MathView mathChoice2=(MathView)root.findViewById(R.id.choice2);
        MathView mathChoice3=(MathView)root.findViewById(R.id.choice3);


        textChoice1.setVisibility(View.VISIBLE);
        textChoice2.setVisibility(View.VISIBLE);
        textChoice3.setVisibility(View.VISIBLE);
        mathChoice1.setVisibility(View.GONE);
        mathChoice2.setVisibility(View.GONE);
        mathChoice3.setVisibility(View.GONE);



      final  CardView checkButton=(CardView) root.findViewById(R.id.chk);
        // The button stays hidden and disabled until an option is picked, so the quiz cannot move
        // on without an answer.
        checkButton.setVisibility(View.INVISIBLE);
        checkButton.setEnabled(false);

        // Only three options are offered, so the fourth card is removed from the layout.
        card4.setVisibility(View.GONE);
           textChoice1.setText(option1);
        textChoice2.setText(option2);
        textChoice3.setText(option3);

        // Picking an option highlights its card, resets the other two and enables the next button.
        // nextShown limits the slide-in animation to the first pick. Option 1 adds no points, and
        // takes back those of an earlier pick.
        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example with type B: picking option 3 adds 3, then picking option 1 subtracts
                // those 3, so scoreB ends where it started.
                if(answerType.equals("A")){
                    scoreA=scoreA-pickedPoints;
                }
                if(answerType.equals("B")){
                    scoreB=scoreB-pickedPoints;
                }
                if(answerType.equals("C")){
                    scoreC=scoreC-pickedPoints;
                }
                if(answerType.equals("D")){
                    scoreD=scoreD-pickedPoints;
                }
                pickedPoints=0;
                card1.setCardBackgroundColor(Color.parseColor("#303a39"));
                card2.setCardBackgroundColor(Color.parseColor("#e7f5f4"));
                card3.setCardBackgroundColor(Color.parseColor("#e7f5f4"));
                checkButton.setVisibility(View.VISIBLE);

                if(!nextShown){
                    YoYo.with(Techniques.SlideInUp)
                            .duration(500)
                            .playOn(checkButton);
                    nextShown=true;

                }
                checkButton.setCardBackgroundColor(Color.parseColor("#ef4f83"));
                checkButton.setEnabled(true);
                next_chk.setText("التالي ");

            }
        });

        // Option 2 adds 1 point to the category named by answerType, and a type other than A to D
        // adds nothing. The points of an earlier pick are taken back, so tapping again adds nothing.
        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                card2.setCardBackgroundColor(Color.parseColor("#303a39"));
                card1.setCardBackgroundColor(Color.parseColor("#e7f5f4"));
                card3.setCardBackgroundColor(Color.parseColor("#e7f5f4"));
                checkButton.setVisibility(View.VISIBLE);

                if(!nextShown){
                    YoYo.with(Techniques.SlideInUp)
                            .duration(500)
                            .playOn(checkButton);
                    nextShown=true;

                }
                checkButton.setCardBackgroundColor(Color.parseColor("#ef4f83"));
                checkButton.setEnabled(true);
                next_chk.setText("التالي ");
                if(answerType.equals("A")){
                    scoreA=scoreA+1-pickedPoints;
                }
                if(answerType.equals("B")){
                    scoreB=scoreB+1-pickedPoints;
                }
                if(answerType.equals("C")){
                    scoreC=scoreC+1-pickedPoints;
                }
                if(answerType.equals("D")){
                    scoreD=scoreD+1-pickedPoints;
                }
                // This must follow the score change, because the lines above subtract the old
                // value of pickedPoints.
                pickedPoints=1;

            }
        });

        // Option 3 adds 3 points to the category named by answerType, less those of an earlier pick.
        card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                card3.setCardBackgroundColor(Color.parseColor("#303a39"));
                card1.setCardBackgroundColor(Color.parseColor("#e7f5f4"));
                card2.setCardBackgroundColor(Color.parseColor("#e7f5f4"));
                checkButton.setVisibility(View.VISIBLE);

                if(!nextShown){
                    YoYo.with(Techniques.SlideInUp)
                            .duration(500)
                            .playOn(checkButton);
                    nextShown=true;

                }
                checkButton.setCardBackgroundColor(Color.parseColor("#ef4f83"));
                checkButton.setEnabled(true);
                next_chk.setText("التالي ");
                if(answerType.equals("A")){
                    scoreA=scoreA+3-pickedPoints;
                }
                if(answerType.equals("B")){
                    scoreB=scoreB+3-pickedPoints;
                }
                if(answerType.equals("C")){
                    scoreC=scoreC+3-pickedPoints;
                }
                if(answerType.equals("D")){
                    scoreD=scoreD+3-pickedPoints;
                }
                // Example with type C: option 2 and then option 3 gives +1, then +3 - 1, a net of
                // +3 for the question.
                pickedPoints=3;

            }
        });
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index rises on every press, including presses on the result screen.
                questionIndex++;
                // Indices up to 47 load the next question through the activity with the updated
                // scores. The first press past 47 shows the result in this fragment instead.
                if(questionIndex<=47){
                    ((Majorexam)getActivity()).showQuestion(questionsJson,scoreA,scoreB,scoreC,scoreD, questionIndex);



            }else{
                    // The result screen reuses card1 as a heading and card2 as the majors list. It
                    // hides card3 and cardView2 and relabels the button.
                    card1.setVisibility(View.VISIBLE);
                    textChoice1.setVisibility(View.VISIBLE);
                    card2.setVisibility(View.VISIBLE);
                    textChoice2.setVisibility(View.VISIBLE);
                    card3.setVisibility(View.INVISIBLE);
                    cardView2.setVisibility(View.INVISIBLE);
                    checkButton.setVisibility(View.VISIBLE);
                    next_chk.setText("تم ");
                // Only a press after the result is shown reaches this: it pops each back stack
                // entry and finishes the activity. The lines after it still run during that press.
                if(examFinished){
                    FragmentManager fm=((FragmentActivity) getActivity()).getSupportFragmentManager();
                        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                            fm.popBackStack();
                        }
                    getActivity().finish();
                }
                    // Sorting a copy puts the highest of the four scores last, and the score
                    // fields keep their values.
                    int[] sortedScores ={scoreA,scoreB,scoreC,scoreD};

                    Arrays.sort(sortedScores);
                   int theHighest=sortedScores[sortedScores.length-1];
                    // Every category equal to the highest gets a hideCounter call. On a tie, the
                    // later letter's list is the one left shown. Example: A=4, B=6, C=6, D=2 gives
                    // a highest of 6, hideCounter for B and then C, and majorsC displayed.
                    if(scoreA==theHighest) {
                        ((Majorexam)getActivity()).hideCounter("A");
                        textChoice1.setText("التخصصات المناسبة :");
                       textChoice2.setText(majorsA);
                   }
                    if(scoreB==theHighest) {
                        ((Majorexam)getActivity()).hideCounter("B");
                        textChoice1.setText("التخصصات المناسبة :");
                       textChoice2.setText(majorsB);
                    }
                    if(scoreC==theHighest) {
                        ((Majorexam)getActivity()).hideCounter("C");
                        textChoice1.setText("التخصصات المناسبة :");
                        textChoice2.setText(majorsC);
                    }
                    if(scoreD==theHighest) {
                        ((Majorexam)getActivity()).hideCounter("D");
                        textChoice1.setText("التخصصات المناسبة :");
                       textChoice2.setText(majorsD);
                    }

                    examFinished=true;
                }
            }
        });

        return root;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // The timer would restart itself for ever, holding the old views.
        shakeTimer.cancel();
        super.onDestroyView();
    }
}
