/*
 * Runs a 48-statement questionnaire, showing one MajorQuestionFragment at a time in R.id.examlay.
 * On the first resume, onResume builds the statements and their answer options into a map, turns
 * it into a JSON string, and hands it to the first fragment with a count of 0 and four zero
 * totals. After that, each call to showQuestion receives the data string, the four totals and the
 * next index. It plays a sound, updates the counter label and progress bar, and swaps in a new
 * fragment carrying the same argument keys. The fields live until the activity finishes, and
 * onResume skips rebuilding while currentFragment is set.
 */
package com.evtedor.college;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.HashMap;
import java.util.Map;

public class Majorexam extends AppCompatActivity {

    /**
     * A non-null value means the exam has started, and onResume uses this as its guard.
     * showQuestion replaces it for every question, and onPause clears it only when the activity is
     * finishing.
     */
    Fragment currentFragment;
    /**
     * One Bundle is reused for every fragment. showQuestion clears it and refills it with the same
     * six keys, so the old and the new fragment share this object as their arguments.
     */
    Bundle questionArgs;
    RoundCornerProgressBar progressBar;
    TextView questionCounter;
    /**
     * Empty until the first resume, when it receives the JSON form of the question map. That
     * string is then passed on as the "result" argument.
     */
    String questionsJson = "";
    /**
     * This and the next three fields hold major names separated by " - ". They are filled on the
     * first resume and set to null when the activity finishes.
     */
    String majorsFirst;
    String majorsSecond;
    String majorsThird;
    String majorsFourth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_majorexam);
    }

    /**
     * The category argument is not read. INVISIBLE hides the label but keeps its layout space, so
     * nothing around it shifts.
     */
    public void hideCounter(String category) {
        questionCounter.setVisibility(View.INVISIBLE);

    }

    /**
     * Shows question questionIndex, which is zero-based, and carries forward the question data and
     * the totals scoreA to scoreD. It may not be called once the screen is closing, because onPause
     * then sets questionCounter, progressBar, resultBundle and currentFragment to null.
     */
    public void showQuestion(String resultData, int scoreA, int scoreB, int scoreC, int scoreD, int questionIndex) {
        // A new player is created for every call.
        MediaPlayer player = MediaPlayer.create(this, R.raw.right_answer);
        // Each answer's player is released once its sound has played.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        // The label shows questionIndex+1, so the user sees one-based numbers. For example,
        // questionIndex = 5 shows 6, while the bar is at 5 of 47.
        questionCounter.setText("  الس"+'\u0624'+"ال : "+(questionIndex+1));
        // The maximum is 47 because questions run from index 0 to 47. The final question, index
        // 47, fills the bar while the label shows 48.
        progressBar.setMax(47);
        progressBar.setProgress(questionIndex);
        // The Bundle is emptied before the new values go in, because it is the same object passed
        // in every earlier call.
        questionArgs.clear();
        // onDestroyView is called directly on the old fragment before its reference is dropped.
        // The replace transaction below is what removes it from the container.
        currentFragment.onDestroyView();
        currentFragment = null;
        currentFragment = new MajorQuestionFragment();
        questionArgs.putString("result", resultData);
        // Values are stored as strings, so for example scoreA = 7 is stored as "7" under "Ares".
        questionArgs.putString("count", questionIndex+"");
        questionArgs.putString("Ares", scoreA+"");
        questionArgs.putString("Bres", scoreB+"");
        questionArgs.putString("Cres", scoreC+"");
        questionArgs.putString("Dres", scoreD+"");
        currentFragment.setArguments(questionArgs);
        FragmentManager fm = getSupportFragmentManager();
        // clear the back stack before replacing the fragment
        for(int entry = 0; entry < fm.getBackStackEntryCount(); entry++){
            // popBackStack only queues a pop, so the entry count does not shrink while the loop
            // runs. With 3 entries, the loop queues 3 pops.
            fm.popBackStack();
        }

        // The fragment is tagged with its simple class name. commitAllowingStateLoss lets the
        // replace go ahead even after the activity state has been saved, where commit() would
        // throw IllegalStateException.
        fm.beginTransaction().replace(R.id.examlay, currentFragment, currentFragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }
    @Override
    public void onBackPressed() {
        // Empties the back stack the same way showQuestion does, then closes the screen.
        FragmentManager fm = getSupportFragmentManager();
        for(int entry = 0; entry < fm.getBackStackEntryCount(); entry++){
            fm.popBackStack();
        }
        // finish() runs before super.onBackPressed(), so isFinishing() is already true when
        // onPause follows, and the fields are then released.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The fields are dropped only when the screen closes. A pause keeps them, so a return
        // to this activity goes on with the question on screen and its totals.
        if (isFinishing()) {
            // isFinishing() is true after finish(), for example when finish() is called from
            // onBackPressed.
            questionsJson = null;
            majorsFirst = null;
            majorsSecond = null;
            majorsThird = null;
            majorsFourth = null;
            progressBar = null;
            questionCounter = null;
            questionArgs = null;
            currentFragment = null;
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        // An exam under way goes on where it was.
        if (currentFragment != null) {
            super.onResume();
            return;
        }
        // Views are looked up here rather than in onCreate, on the first resume.
        progressBar = findViewById(R.id.stackedhorizontalprogressbar);
        questionCounter = findViewById(R.id.q_count);
        // Keys are built by appending the question index N: quN is the statement, typeN its
        // category, and op1N to op3N its three options. For N = 10 the keys are qu10, type10,
        // op110, op210 and op310. The option digit always comes directly after "op", so a key such
        // as op111 can only mean option 1 of question 11.
        Map<String, String> q = new HashMap<>();
        questionArgs = new Bundle();
        // Categories come in blocks of twelve: indices 0–11 are A, 12–23 are B, 24–35 are C and
        // 36–47 are D.
        q.put("qu0", "أنا لا أصدق الأمور ولا أتقبلها إلا بالدليل والبرهان");
        q.put("type0", "A");
        q.put("op10", " لا تنطبق عليك");
        q.put("op20", " تنطبق عليك أحياناً");
        q.put("op30", " تنطبق عليك دائماً");

        q.put("qu1", "لدي القدرة أو أحب ( حساب الأرقام والتعامل معها )");
        q.put("type1", "A");
        q.put("op11", " لا تنطبق عليك");
        q.put("op21", " تنطبق عليك أحياناً");
        q.put("op31", " تنطبق عليك دائماً");
        q.put("qu2", "أنا لست بخيلاً لكني لا أصرف مالي إلا في شيء أحتاجه ويهمني");
        q.put("type2", "A");
        q.put("op12", " لا تنطبق عليك");
        q.put("op22", " تنطبق عليك أحياناً");
        q.put("op32", " تنطبق عليك دائماً");

        q.put("qu3", "لدي القدرة على التخطيط لرحلة  ( أو ) الإشراف على ميزانية الرحلة");
        q.put("type3", "A");
        q.put("op13", " لا تنطبق عليك");
        q.put("op23", " تنطبق عليك أحياناً");
        q.put("op33", " تنطبق عليك دائماً");

        q.put("qu4", "أنا اتخذ قراري وفقاً للنظام والعقل لا وفقاً للعاطفة والمشاعر");
        q.put("type4", "A");
        q.put("op14", " لا تنطبق عليك");
        q.put("op24", " تنطبق عليك أحياناً");
        q.put("op34", " تنطبق عليك دائماً");

        q.put("qu5", "لدي قدرة عالية في تحليل الأشياء واستنتاجها ( لماذا حدث ؟ وماذا استنتج ؟ )");
        q.put("type5", "A");
        q.put("op15", " لا تنطبق عليك");
        q.put("op25", " تنطبق عليك أحياناً");
        q.put("op35", " تنطبق عليك دائماً");

        q.put("qu6", "يصفني الآخرون بأني صريح أو منطقي");
        q.put("type6", "A");
        q.put("op16", " لا تنطبق عليك");
        q.put("op26", " تنطبق عليك أحياناً");
        q.put("op36", " تنطبق عليك دائماً");

        q.put("qu7", "أنا أجيد التعامل مع الآلات أو الحاسب أو التقنية");
        q.put("type7", "A");
        q.put("op17", " لا تنطبق عليك");
        q.put("op27", " تنطبق عليك أحياناً");
        q.put("op37", " تنطبق عليك دائماً");


        q.put("qu8", "أنا متميز أو أحب أو لدي قدرة ( في مادة الرياضيات )");
        q.put("type8", "A");
        q.put("op18", " لا تنطبق عليك");
        q.put("op28", " تنطبق عليك أحياناً");
        q.put("op38", " تنطبق عليك دائماً");

        q.put("qu9", "يفضل الآخرون أو أفضل أنا أن ( أكون قائدا أو مسؤولاً عن العمل )");
        q.put("type9", "A");
        q.put("op19", " لا تنطبق عليك");
        q.put("op29", " تنطبق عليك أحياناً");
        q.put("op39", " تنطبق عليك دائماً");

        q.put("qu10", "أمتلك معرفه مميزة بالمواضيع العلمية والتقنية");
        q.put("type10", "A");
        q.put("op110", " لا تنطبق عليك");
        q.put("op210", " تنطبق عليك أحياناً");
        q.put("op310", " تنطبق عليك دائماً");

        q.put("qu11", "أشعر بأنه يجب أن تنفذ القوانين والعقوبات بحزم وبدون مجاملات");
        q.put("type11", "A");
        q.put("op111", " لا تنطبق عليك");
        q.put("op211", " تنطبق عليك أحياناً");
        q.put("op311", " تنطبق عليك دائماً");

        q.put("qu12", "أنا حذر أو حريص أو اهتم بالعواقب كثيراً");
        q.put("type12", "B");
        q.put("op112", " لا تنطبق عليك");
        q.put("op212", " تنطبق عليك أحياناً");
        q.put("op312", " تنطبق عليك دائماً");

        q.put("qu13", "أنا منظم ومرتب ولا أحب الفوضى في أموري وأعمالي");
        q.put("type13", "B");
        q.put("op113", "لا تنطبق عليك");
        q.put("op213", " تنطبق عليك أحياناً");
        q.put("op313", " تنطبق عليك دائماً");

        q.put("qu14", "أنا أنفذ ما يطلب مني بكل دقة");
        q.put("type14", "B");
        q.put("op114", " لا تنطبق عليك");
        q.put("op214", " تنطبق عليك أحياناً");
        q.put("op314", " تنطبق عليك دائماً");

        q.put("qu15", "أشعر بارتياح في أعمال الترتيب أو التنظيم أو التصنيف");
        q.put("type15", "B");
        q.put("op115", " لا تنطبق عليك");
        q.put("op215", " تنطبق عليك أحياناً");
        q.put("op315", " تنطبق عليك دائماً");

        q.put("qu16", "اهتم بمواعيدي ولا أتأخر عنها إلا نادراً");
        q.put("type16", "B");
        q.put("op116", " لا تنطبق عليك");
        q.put("op216", " تنطبق عليك أحياناً");
        q.put("op316", " تنطبق عليك دائماً");

        q.put("qu17", "يصفني الناس بأني نظامي أو منضبط");
        q.put("type17", "B");
        q.put("op117", " لا تنطبق عليك");
        q.put("op217", " تنطبق عليك أحياناً");
        q.put("op317", " تنطبق عليك دائماً");

        q.put("qu18", "أحب معرفة  تفاصيل الأعمال التي سأقوم بها أو المكان الذي أكون فيه");
        q.put("type18", "B");
        q.put("op118", " لا تنطبق عليك");
        q.put("op218", " تنطبق عليك أحياناً");
        q.put("op318", " تنطبق عليك دائماً");

        q.put("qu19", "إذا اشتريت جهازاً جديداً فإني أفضل أن أتبع تعليمات كتيب التشغيل قبل تشغيله");
        q.put("type19", "B");
        q.put("op119", " لا تنطبق عليك");
        q.put("op219", " تنطبق عليك أحياناً");
        q.put("op319", " تنطبق عليك دائماً");

        q.put("qu20", "أحب العمل والتنفيذ أكثر من التفكير والتخطيط");
        q.put("type20", "B");
        q.put("op120", " لا تنطبق عليك");
        q.put("op220", " تنطبق عليك أحياناً");
        q.put("op320", " تنطبق عليك دائماً");

        q.put("qu21", "أفض\u0650\u0651ل التعليمات المحددة على أن يترك الأمر بلا تعليمات محددة وواضحة");
        q.put("type21", "B");
        q.put("op121", " لا تنطبق عليك");
        q.put("op221", " تنطبق عليك أحياناً");
        q.put("op321", " تنطبق عليك دائماً");

        q.put("qu22", "أحل الواجبات المدرسية أولا بأول ولا أحب أن أتأخر في تأديتها");
        q.put("type22", "B");
        q.put("op122", " لا تنطبق عليك");
        q.put("op222", " تنطبق عليك أحياناً");
        q.put("op322", " تنطبق عليك دائماً");

        q.put("qu23", "أنا أحافظ على أغراضي وممتلكاتي");
        q.put("type23", "B");
        q.put("op123", " لا تنطبق عليك");
        q.put("op223", " تنطبق عليك أحياناً");
        q.put("op323", " تنطبق عليك دائماً");

        q.put("qu24", "أحب مساعدة الآخرين واستمتع بخدمتهم حتى دون مقابل");
        q.put("type24", "C");
        q.put("op124", " لا تنطبق عليك");
        q.put("op224", " تنطبق عليك أحياناً");
        q.put("op324", " تنطبق عليك دائماً");

        q.put("qu25", "أحب التحدث مع الآخرين عن مشاعري أو مشاعرهم وخصوصياتهم");
        q.put("type25", "C");
        q.put("op125", "لا تنطبق عليك");
        q.put("op225", " تنطبق عليك أحياناً");
        q.put("op325", " تنطبق عليك دائماً");

        q.put("qu26", "يصفني الناس بأني عاطفي أو حساس أو متسامح");
        q.put("type26", "C");
        q.put("op126", " لا تنطبق عليك");
        q.put("op226", " تنطبق عليك أحياناً");
        q.put("op326", " تنطبق عليك دائماً");

        q.put("qu27", "أنا طالبٌ اجتماعي أحب الاجتماع مع الناس والحديث معهم");
        q.put("type27", "C");
        q.put("op127", " لا تنطبق عليك");
        q.put("op227", " تنطبق عليك أحياناً");
        q.put("op327", " تنطبق عليك دائماً");

        q.put("qu28", "أنا غالباً أبذل أموالي للآخرين وأكرم من حولي");
        q.put("type28", "C");
        q.put("op128", " لا تنطبق عليك");
        q.put("op228", " تنطبق عليك أحياناً");
        q.put("op328", " تنطبق عليك دائماً");

        q.put("qu29", "لا أحب أن أغضب الآخرين أو أن أخسرهم  حتى ولو أساؤوا لي");
        q.put("type29", "C");
        q.put("op129", " لا تنطبق عليك");
        q.put("op229", " تنطبق عليك أحياناً");
        q.put("op329", " تنطبق عليك دائماً");



        q.put("qu30", "أحب الاستماع لمشاكل الآخرين والسعي لحلها ما استطعت");
        q.put("type30", "C");
        q.put("op130", " لا تنطبق عليك");
        q.put("op230", " تنطبق عليك أحياناً");
        q.put("op330", " تنطبق عليك دائماً");

        q.put("qu31", "أنا غالباً أقدم احتياجات الآخرين على احتياجاتي");
        q.put("type31", "C");
        q.put("op131", " لا تنطبق عليك");
        q.put("op231", " تنطبق عليك أحياناً");
        q.put("op331", " تنطبق عليك دائماً");
        q.put("qu32", "أحب الشعر أو القصص أو النشيد");
        q.put("type32", "C");
        q.put("op132", " لا تنطبق عليك");
        q.put("op232", " تنطبق عليك أحياناً");
        q.put("op332", " تنطبق عليك دائماً");

        q.put("qu33", "أجمل اللحظات هي اللحظات التي أخدم فيها الآخرين");
        q.put("type33", "C");
        q.put("op133", " لا تنطبق عليك");
        q.put("op233", " تنطبق عليك أحياناً");
        q.put("op333", " تنطبق عليك دائماً");

        q.put("qu34", "أعتبر أن علاقتي الطيبة مع الآخرين هي أعز ما أملك");
        q.put("type34", "C");
        q.put("op134", " لا تنطبق عليك");
        q.put("op234", " تنطبق عليك أحياناً");
        q.put("op334", " تنطبق عليك دائماً");

        q.put("qu35", "غالباً يصعب عليّ قول ( لا ) عندما يطلب مني الآخرون شيئا ما");
        q.put("type35", "C");
        q.put("op135", " لا تنطبق عليك");
        q.put("op235", " تنطبق عليك أحياناً");
        q.put("op335", " تنطبق عليك دائماً");

        q.put("qu36", "أحب الرسم أو الخط أو الأعمال الفنية");
        q.put("type36", "D");
        q.put("op136", " لا تنطبق عليك");
        q.put("op236", " تنطبق عليك أحياناً");
        q.put("op336", " تنطبق عليك دائماً");

        q.put("qu37", "أنا طالب غير منظم أو عشوائي");
        q.put("type37", "D");
        q.put("op137", "لا تنطبق عليك");
        q.put("op237", " تنطبق عليك أحياناً");
        q.put("op337", " تنطبق عليك دائماً");

        q.put("qu38", "عند شرائي لجهاز جديد أحاول تشغيله بنفسي دون اللجوء إلى كتيب التعليمات");
        q.put("type38", "D");
        q.put("op138", " لا تنطبق عليك");
        q.put("op238", " تنطبق عليك أحياناً");
        q.put("op338", " تنطبق عليك دائماً");

        q.put("qu39", "لا أحب كثرة الأنظمة والتعليمات وأشعر أنها تعيقني");
        q.put("type39", "D");
        q.put("op139", " لا تنطبق عليك");
        q.put("op239", " تنطبق عليك أحياناً");
        q.put("op339", " تنطبق عليك دائماً");

        q.put("qu40", "أنا غالباً أتأخر عن مواعيدي");
        q.put("type40", "D");
        q.put("op140", " لا تنطبق عليك");
        q.put("op240", " تنطبق عليك أحياناً");
        q.put("op340", " تنطبق عليك دائماً");

        q.put("qu41", "يصفني الناس بأني مغامر  أو أنني ( أحمل المفاجآت )");
        q.put("type41", "D");
        q.put("op141", " لا تنطبق عليك");
        q.put("op241", " تنطبق عليك أحياناً");
        q.put("op341", " تنطبق عليك دائماً");

        q.put("qu42", "أتمتع بروح الدعابة والمرح والتي قد توقعني في مشاكل أو إحراجات");
        q.put("type42", "D");
        q.put("op142", " لا تنطبق عليك");
        q.put("op242", " تنطبق عليك أحياناً");
        q.put("op342", " تنطبق عليك دائماً");

        q.put("qu43", "أحب معرفة الخلاصة ( الزبدة ) ولا أحب التفاصيل الدقيقة");
        q.put("type43", "D");
        q.put("op143", " لا تنطبق عليك");
        q.put("op243", " تنطبق عليك أحياناً");
        q.put("op343", " تنطبق عليك دائماً");

        q.put("qu44", "أحب الأفكار غير العادية والتي قد يسميها الآخرون أفكار مجنونة");
        q.put("type44", "D");
        q.put("op144", " لا تنطبق عليك");
        q.put("op244", " تنطبق عليك أحياناً");
        q.put("op344", " تنطبق عليك دائماً");

        q.put("qu45", "أحب تغيير جهاز جوالي ولا أحب أن استمر على جهاز واحد");
        q.put("type45", "D");
        q.put("op145", " لا تنطبق عليك");
        q.put("op245", " تنطبق عليك أحياناً");
        q.put("op345", " تنطبق عليك دائماً");

        q.put("qu46", "أكره الروتين وأحب التغيير دائماً");
        q.put("type46", "D");
        q.put("op146", " لا تنطبق عليك");
        q.put("op246", " تنطبق عليك أحياناً");
        q.put("op346", " تنطبق عليك دائماً");

        q.put("qu47", "أتحمس لأهدافي وطموحي وأكرس لها وقتي وجهدي كله");
        q.put("type47", "D");
        q.put("op147", " لا تنطبق عليك");
        q.put("op247", " تنطبق عليك أحياناً");
        q.put("op347", " تنطبق عليك دائماً");

        // The four major lists are built on the first resume.
        majorsFirst = "محاسبة - علوم سياسيه - اقتصاد - ادارة اعمال - فيزياء - رياضيات - علوم حاسوب - هندسة كهرباء - هندسة معمارية - كلية الزراعة - لغات - اجهزة طبية ";
        majorsSecond = "محاسبة - قانون - كيمياء - احياء - إدارة - اقتصاد - فلك - حاسوب - صيدلة - اثار - هندسة ميكانيك - لغات - تاريخ ";
        majorsThird = "تربية بدنية - خدمة اجتماعية - كلية الزراعة - علم نفس - علم اجتماع - تمريض - تربية اسلامية - تسويق - طب ";
        majorsFourth = "تربية فنية - تسويق - تجارة - تخطيط - هندسة كهربائية - اعلام - جيولوجيا - كلية السياحة - جغرافيا - إدارة اعمال";
        // q is declared as a Map but built as a HashMap, so the cast succeeds.
        questionsJson = JsonUtils.toJsonString((HashMap<String, String>) q);
        // The first question's fragment; later resumes keep the fragment on screen.
        currentFragment = new MajorQuestionFragment();
        // This matches the label format in showResultFragment for questionIndex = 0, so the first
        // question reads as 1.
        questionCounter.setText("  الس"+'\u0624'+"ال : 1");
        // Same scale as in showQuestion: index 0 of 47 leaves the bar empty.
        progressBar.setMax(47);
        progressBar.setProgress(0);
        // The keys match the ones showQuestion writes, so the fragment reads its first question
        // the same way as later ones. All totals start at "0".
        questionArgs.putString("result", questionsJson);
        questionArgs.putString("count", "0");
        questionArgs.putString("Ares", "0");
        questionArgs.putString("Bres", "0");
        questionArgs.putString("Cres", "0");
        questionArgs.putString("Dres", "0");
        // The map is emptied once its contents are in questionsJson, which is the only copy passed
        // on.
        q.clear();
        currentFragment.setArguments(questionArgs);
        // Same back stack clearing and replace as in showQuestion.
        FragmentManager fm = getSupportFragmentManager();
        // clear the back stack before replacing the fragment
        for(int entry = 0; entry < fm.getBackStackEntryCount(); entry++){
            fm.popBackStack();
        }
        fm.beginTransaction().replace(R.id.examlay, currentFragment, currentFragment.getClass().getSimpleName()).commitAllowingStateLoss();
        // Called after the transaction is queued. The early-return branch above calls
        // super.onResume() itself.
        super.onResume();
    }
}
