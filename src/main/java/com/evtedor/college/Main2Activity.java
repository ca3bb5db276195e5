/*
 * Runs an exam screen that puts a question fragment or an editions fragment into the examlay
 * container, above which sit a progress bar, a question counter and, for challenges, both players'
 * scores. onCreate reads the launch extras. A result of "edtion" shows the editions list. A result
 * of "not" either replays a sample exam saved in the private exams folder or calls fetchExam. Any
 * other value only sets a grey background. fetchExam uploads the request parameters, and its reply
 * goes to downloadImagesThenLoad, which saves an encrypted copy, downloads the question pictures
 * and then calls loadExam, while showExam swaps in a fresh fragment for each later question; every
 * path shares one bundle field, clearing it before refilling.
 */
package com.evtedor.college;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Main2Activity extends AppCompatActivity {

    RelativeLayout rootLayout; // layout object
    RoundCornerProgressBar progressBar; // progress bar object
    TextView questionCountText; // question count
    ImageView userImage; // user's image object
    ImageView personImage; // challenge candidate's image object
    TextView userName; // user's name object
    TextView personName; // challenge candidate's name object

    Fragment examFragment; // exam fragment object
    Fragment editionFragment; // editions fragment object

    Bundle bundle; // main data package
    String result; // main json container
    String count; // current question count
    String corr; // challenge's user right answers count
    String tot; // questions count
    String type; // exam type
    String challenge; // challenge or not challenge
    String personRe; // challenge candidate's right answers count
    String sid = ""; // subject id
    /**
     * onCreate replaces year with the "year" extra, or "0" when that extra is absent.
     */
    String year = "null"; // year
    /**
     * onCreate replaces ed with the "ed" extra, or "1" when that extra is absent.
     */
    String ed = "null"; // paper
    String user = ""; // user's personal data
    /**
     * Keeps the text "null" unless fetchExam sees a unit exam, and fetchExam sends it as the unit
     * parameter in every case.
     */
    String unit = "null"; // unit
    int questionIndex = 1;
    int startIndex = 0;
    ArrayList<String> subjects = new ArrayList<>(); // random exam subjects
    String folderName = "exams";
    /**
     * Private directory that onCreate obtains under folderName; saveFile writes encrypted exams
     * here and the saved-sample path in onCreate reads them back.
     */
    File examDir;


    /**
     * All three dialogs are built in onCreate by DialogFactory, so any method that shows or
     * cancels them must run after onCreate.
     */
    private MaterialDialog loadingDialog;
    private MaterialDialog noNetworkDialog;
    private MaterialDialog exitDialog;


    /**
     * Builds a new QuestionFragment for question currentCount, passes the running scores and exam
     * identifiers as arguments, and swaps it into examlay. For the two challenge kinds, the score
     * labels are shown first, each with a leading space, so correct 3 displays as " 3".
     */
    public void showExam(String examJson, int currentCount, int correct, int total, String exType, int exYear, int exSid, String exEd, int personCorrect, String isChallenge) {
        if (isChallenge.equals("subchallenge") || isChallenge.equals("unitchallenge")) {
            String userScore = " " + correct;
            String personScore = " " + personCorrect;

            userImage.setVisibility(View.VISIBLE);
            userName.setVisibility(View.VISIBLE);
            personImage.setVisibility(View.VISIBLE);
            personName.setVisibility(View.VISIBLE);

            userName.setText(userScore);
            personName.setText(personScore);
        }

        // The old fragment's view is torn down and a new instance is created, so the arguments
        // below go to a fragment that has never been shown.
        examFragment.onDestroyView();
        bundle.clear(); // clear bundle's data
        examFragment = null;
        examFragment = new QuestionFragment(); // initialize examFragment object
        // The counter is one-based, so currentCount 0 displays as question 1.
        questionCountText.setText("  السؤال : " + (currentCount + 1));

        // The bar's maximum is the question total and its progress the zero-based index, so total
        // 20 with currentCount 5 fills 5 of 20.
        progressBar.setMax(total);
        progressBar.setProgress(currentCount);


        bundle.putString("result", examJson);
        // Every number goes in as a String because QuestionFragment.onCreateView reads the same
        // keys as strings.
        bundle.putString("count", "" + currentCount);
        bundle.putString("corr", "" + correct);
        bundle.putString("tot", "" + total);
        bundle.putString("type", exType);
        bundle.putString("year", "" + exYear);
        bundle.putString("sid", "" + exSid);
        bundle.putString("ed", exEd);
        bundle.putString("challenge", isChallenge);
        bundle.putString("personre", "" + personCorrect);

        examFragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager(); // get fragment supporting manager


        for (int i = 0; i < manager.getBackStackEntryCount(); i++) { // return to the root fragment
            manager.popBackStack();
        }


        // commitAllowingStateLoss lets the replace go ahead even after the activity state is
        // saved, where commit() would throw IllegalStateException.
        manager.beginTransaction().replace(R.id.examlay, examFragment, examFragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Writes content into a file called name inside examDir, converting the bytes to text with the
     * platform default charset and replacing any earlier file of that name, and returns whether
     * the whole write finished. Any exception, including a failure to open the file, is swallowed
     * and yields false.
     */
    boolean saveFile(byte[] content, String name) {
        boolean saved = false;
        File file = new File(examDir, name);
        // The writer is also closed when a write fails.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file))) {
            outputStreamWriter.write(new String(content));

            outputStreamWriter.flush();
            outputStreamWriter.close();
            // Set only once the file is closed, so a failed flush or close returns false.
            saved = true;
        } catch (Exception e) {
        }

        return saved;
    }

    /**
     * Reads the whole file into a byte array, sizing the buffer from file.length(). An open or
     * read failure propagates as IOException after both streams are closed in the finally block,
     * and onCreate catches it.
     */
    public byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            byte[] buffer = new byte[(int) file.length()];
            outputStream = new ByteArrayOutputStream();
            inputStream = new FileInputStream(file);
            int read = 0;
            // An empty file gives an empty buffer, whose reads return 0, so 0 also ends the loop.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
            }

            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
        }
        // Reached only when the try block completed, so outputStream has been assigned and holds
        // everything read.
        return outputStream.toByteArray();
    }

    /**
     * Shows result as an exam only if it contains the key text qu1 or qu0. In that case it fills
     * the bundle from the activity's fields and places the QuestionFragment created in onCreate.
     * Otherwise the retry dialog appears and the fragment is left as it was.
     */
    public void loadExam() {
        if (result.contains("qu1") || result.contains("qu0")) {
            if (type.equals("sample")) {
                // For sample exams the year is read again from the launch extras, falling back to
                // "0".
                year = getIntent().getExtras().getString("year", "0");
            }

            // A freshly loaded exam starts with an empty bar and shows question 1.
            progressBar.setMax(0);
            progressBar.setProgress(0);
            questionCountText.setText("  السؤال : 1");
            bundle.clear();
            bundle.putString("result", result);
            bundle.putString("count", count);
            bundle.putString("corr", corr);
            bundle.putString("tot", tot);
            bundle.putString("type", type);
            bundle.putString("year", year);
            bundle.putString("sid", sid);
            bundle.putString("ed", ed);
            bundle.putString("challenge", challenge);
            // personRe is turned into text through concatenation, so a null value is stored as
            // "null".
            bundle.putString("personre", "" + personRe);

            examFragment.setArguments(bundle);
            FragmentManager manager = getSupportFragmentManager(); // get fragment supporting manager

            manager.beginTransaction().replace(R.id.examlay, examFragment, examFragment.getClass().getSimpleName()).commitAllowingStateLoss();
        } else {
            noNetworkDialog.show();
            bundle.clear();
        }
    }

    /**
     * Sets the exam kind from the launch extras, builds the request map, and stores it as JSON in
     * sample.json through ExternalFileManager. It then uploads that file as JSON to the claint.php
     * endpoint. The reply becomes result and goes on to downloadImagesThenLoad. With no network
     * only the retry dialog is shown.
     */
    public void fetchExam() {
        type = getIntent().getExtras().getString("type");
        // Sample exams take their subject, year and edition from the extras, and unit exams take
        // their subject and unit, replacing the values onCreate set.
        if (type.equals("sample")) {
            sid = getIntent().getExtras().getString("sid");
            year = getIntent().getExtras().getString("year");
            ed = getIntent().getExtras().getString("ed");
        }

        if (this.type.equals("unit")) {
            sid = getIntent().getExtras().getString("sid");
            unit = getIntent().getExtras().getString("unit");
        }

        final HashMap<String, String> params = new HashMap<>();
        // hsh carries the signature hash from CollegeAccess with every request.
        params.put("hsh", CollegeAccess.getSignatureHash(this));
        params.put("type", type);
        // For random exams the chosen subjects are joined with commas, so ["3","7","9"] becomes
        // "3,7,9". The final get uses size() - 1, so subjects must hold at least one entry.
        if (type.equals("random")) {
            String joinedSubjects = "";
            for (int i = 0; i < subjects.size() - 1; i++) {
                joinedSubjects = joinedSubjects + subjects.get(i) + ",";
            }

            joinedSubjects = joinedSubjects + subjects.get(subjects.size() - 1);
            params.put("sub", joinedSubjects);
        }

        // Sample and unit exams send their single subject id as sub.
        if (type.equals("sample")|| this.type.equals("unit")) {
            params.put("sub", sid);
        }
        // year, sm_ed and unit go in for every exam kind, even when they still hold their default
        // text.
        params.put("year", year);
        params.put("sm_ed", ed);
        params.put("unit",unit);

        if (NetworkUtils.isNetworkAvailable(Main2Activity.this)) {
            // The upload starts only if sample.json was written. If it was not, the method ends
            // with no dialog and no request.
            if (new ExternalFileManager().saveBytes(JsonUtils.toJsonString(params).getBytes(), "sample.json")) {
                new NetworkUtils.UploadTask("https://quizhost.example/COLLEGE/_action/claint.php", new ExternalFileManager().getFile("sample.json"), NetworkUtils.JSON, new ValueCallback<String>() {
                    @Override
                    public void onStart() {
                        // The loading dialog is shown from onDone and cancelled again in
                        // onValue.
                        loadingDialog.show();
                    }

                    @Override
                    public void onValue(String value) {
                        loadingDialog.cancel();
                        // The server reply replaces result, and downloadImagesThenLoad and then
                        // loadExam judge it by the qu1/qu0 check.
                        result = value;
                        if (type.equals("random")) {
                            subjects.clear();
                        }
                        params.clear();
                        downloadImagesThenLoad();
                        // The request file is deleted only after the reply has been handed on.
                        new ExternalFileManager().deleteFile("sample.json");
                    }
                }).execute();
            }
        } else {
            noNetworkDialog.show();
        }
    }

    /**
     * If result looks like an exam, an encrypted copy is saved under sid + year + ed + ".txt", and
     * for a sample exam that edition is marked with status 1 in the database. The method then
     * collects picture names from the question fields and downloads them, calling loadExam once
     * they finish. When there are no pictures, loadExam runs at once.
     */
    public void downloadImagesThenLoad() {
        if (result.contains("qu1") || result.contains("qu0")) {
            String encrypted = CollegeAccess.encryptWithUserKey(result);
            if (encrypted != null) {
                // The file name joins three strings, so sid "4", year "7" and ed "2" give
                // "472.txt", the same name onCreate rebuilds to find a saved sample.
                if (saveFile(encrypted.getBytes(),sid + year + ed + ".txt") && type.equals("sample")) {
                    DataAdapter db = new DataAdapter(this);
                    db.createDataBase();
                    db.openDatabase();
                    // parseInt requires sid, year and ed to be numeric text for sample exams, or a
                    // NumberFormatException is thrown here.
                    db.updateEdStatus(Integer.parseInt(sid), Integer.parseInt(year), Integer.parseInt(ed), 1);
                    db.close();
                }
            }
        }

        // The fields are declared outside the loop because each pass overwrites them before
        // reading them.
        String qu = "";
        String mq = "";
        String ans = "";
        String op1 = "";
        String op2 = "";
        String op3 = "";
        String quPicFlag = "";
        String mqPicFlag = "";
        String ansPicFlag = "";
        String kind = "";
        String images = "";
        try {
            JSONObject obj = new JSONObject(result);
            // The count field holds its number as a string, so it is parsed. A missing or
            // non-numeric count skips the whole scan and leaves images empty.
            int total = Integer.parseInt(obj.getString("count"));
            // Keys run from 1 to count - 1. Each pass adds the picture names of its question,
            // until a missing key ends the loop.
            for (int i = 1; i < total; i++) {
                try {
                    qu = obj.getString("qu" + i);
                    quPicFlag = obj.getString("qupic" + i);
                    mq = obj.getString("mq" + i);
                    mqPicFlag = obj.getString("mqpic" + i);
                    ans = obj.getString("ans" + i);
                    ansPicFlag = obj.getString("anspic" + i);
                    op1 = obj.getString("op1" + i);
                    op2 = obj.getString("op2" + i);
                    op3 = obj.getString("op3" + i);
                    kind = obj.getString("kind" + i);
                } catch (JSONException e) {
                    break;
                }
                // A flag of "1" means the matching field holds a picture file name instead of
                // text. For example, qupic1 "1" with qu1 "a.png" adds "a.png,".
                if (quPicFlag.equals("1")) {
                    images = images + qu + ",";
                }
                if (mqPicFlag.equals("1")) {
                    images = images + mq + ",";
                }
                if (ansPicFlag.equals("1")) {
                    images = images + ans + ",";
                }
                // Kind "4" questions use pictures for all three options, so op1, op2 and op3 are
                // added regardless of any flag.
                if (kind.equals("4")) {
                    images = images + op1 + ",";
                    images = images + op2 + ",";
                    images = images + op3 + ",";
                }
            }
        }
        catch (JSONException ex) {
        }

        // split drops the trailing empty entry, so "a.png," gives one name. With no names the
        // exam loads at once.
        final String[] names = images.split(",");
        if (!images.isEmpty()) {
            // Each name becomes a URL under the pics folder, in the same order, so urls[n] and
            // names[n] refer to the same picture.
            final String[] urls = new String[names.length];
            for (int n = 0; n < names.length; n++) {
                urls[n] = "https://quizhost.example/COLLEGE/pics/" + names[n];
            }

            new NetworkUtils.FileDownloadTask(urls, names, new ProgressCallback<File>() {
                @Override
                public void onStart() {
                    loadingDialog.show();
                }

                @Override
                public void onProgress(float progress) {

                }

                @Override
                public void onResult(File[] files) {
                    // The loading dialog shown in onStart is cancelled before loadExam places the
                    // fragment.
                    loadingDialog.cancel();
                    loadExam();
                }
            }).execute();
        } else {
            loadExam();
        }
    }

    /**
     * Hides both challenge pictures and score labels, reversing the visibility that showExam and
     * onCreate set for challenges.
     */
    public void hideImages() {
        userImage.setVisibility(View.GONE);
        userName.setVisibility(View.GONE);
        personImage.setVisibility(View.GONE);
        personName.setVisibility(View.GONE);
    }


    /**
     * On the editions screen (result "edtion") back closes the activity straight away. During an
     * exam it opens exitDialog instead, and that dialog's button clears the back stack and
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (!result.equals("edtion")) {
            exitDialog.show();
        }

        if (result.equals("edtion")) {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        rootLayout = (RelativeLayout) findViewById(R.id.scrlvwmainactivity2);


        // getDir returns the app's private "exams" directory and creates it if it does not exist
        // yet.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        examDir = cw.getDir(folderName, Context.MODE_PRIVATE);
        // The bundle and both fragments are created before the extras are read, because every
        // branch below fills or places them.
        bundle = new Bundle();
        examFragment = new QuestionFragment();
        editionFragment = new EditionsFragment();
        userImage = (ImageView) findViewById(R.id.userim);
        personImage = (ImageView) findViewById(R.id.personim);
        userName = (TextView) findViewById(R.id.usernam);
        personName = (TextView) findViewById(R.id.persname);



        DialogFactory dialogFactory = new DialogFactory(Main2Activity.this);

        loadingDialog = dialogFactory.createDownloadProgressDialog();
        // The retry dialog's button only closes this activity; it does not start a new request.
        noNetworkDialog = dialogFactory.createRetryNetworkErrorDialog(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                Main2Activity.this.finish();

            }
        });

        exitDialog = dialogFactory.createTestExitDialog(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                FragmentManager manager = Main2Activity.this.getSupportFragmentManager();

                // Each pass calls popBackStack() once, with the loop bound re-read from getBackStackEntryCount() every time,
                // before the activity is finished.
                for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                    manager.popBackStack();
                }

                Main2Activity.this.finish();
                Main2Activity.super.onBackPressed();
            }
        });


        // getExtras() must not be null, since every read below goes through it. Missing keys fall
        // back to the defaults given.
        sid = getIntent().getExtras().getString("sid", "0");
        type = getIntent().getExtras().getString("type", "0");
        count = getIntent().getExtras().getString("count", "0");
        corr = getIntent().getExtras().getString("corr", "0");
        personRe = getIntent().getExtras().getString("personre", "0");
        tot = getIntent().getExtras().getString("tot", "0");

        if (type.equals("random")) {
            // For random exams the subject list from the intent replaces the empty list that
            // fetchExam would otherwise join.
            subjects = getIntent().getStringArrayListExtra("subjects");
        }

        result = getIntent().getExtras().getString("result", "default");
        ed = getIntent().getExtras().getString("ed", "1");
        year = getIntent().getExtras().getString("year", "0");
        challenge = getIntent().getExtras().getString("challenge", "default");

        progressBar = (RoundCornerProgressBar) findViewById(R.id.stackedhorizontalprogressbar);


        // tot and count must be numeric text. With the "0" defaults the bar is empty.
        progressBar.setMax(Integer.parseInt(tot));
        progressBar.setProgress(Integer.parseInt(count));


        userImage.setVisibility(View.GONE);
        userName.setVisibility(View.GONE);
        personImage.setVisibility(View.GONE);
        personName.setVisibility(View.GONE);


        questionCountText = (TextView) findViewById(R.id.q_count);

        if (challenge.equals("subchallenge") || challenge.equals("unitchallenge")) {
            // The fragment was created earlier in onCreate and has not been shown, so getView()
            // returns null and the first branch runs, showing corr and personRe as the two scores.
            View view = examFragment.getView();
            if (view == null || view.getTag() == null) {
                userImage.setVisibility(View.VISIBLE);
                userName.setVisibility(View.VISIBLE);
                personImage.setVisibility(View.VISIBLE);
                personName.setVisibility(View.VISIBLE);

                userName.setText(corr);
                personName.setText(personRe);
            } else if ("finichchallenge".equals(view.getTag())) {
                userImage.setVisibility(View.GONE);
                userName.setVisibility(View.GONE);
                personImage.setVisibility(View.GONE);
                personName.setVisibility(View.GONE);
            }
        }




        if (!result.equals("not")) {
            if (result.equals("edtion")) {
                // The user extra is passed to the editions fragment together with the exam
                // counters.
                user = getIntent().getExtras().getString("user");


                // The editions screen uses a teal background, white title text and no progress bar
                // or challenge labels.
                rootLayout.setBackgroundColor(Color.parseColor("#00838f"));

                questionCountText.setTextColor(Color.parseColor("#FFFFFFFF"));
                questionCountText.setText("  النماذج  ");
                progressBar.setVisibility(View.GONE);

                userImage.setVisibility(View.GONE);
                userName.setVisibility(View.GONE);
                personImage.setVisibility(View.GONE);
                personName.setVisibility(View.GONE);
                bundle.clear();

                bundle.putString("result", result);
                bundle.putString("count", count);
                bundle.putString("corr", corr);
                bundle.putString("tot", tot);
                bundle.putString("user", user);

                editionFragment.setArguments(bundle);

                FragmentManager manager = getSupportFragmentManager();

                // Only this commit chains disallowAddToBackStack() before commit(), while the other commits end with commitAllowingStateLoss().
                manager.beginTransaction().replace(R.id.examlay, editionFragment, editionFragment.getClass().getSimpleName()).disallowAddToBackStack().commit();
            } else {
                // Any result other than "not" or "edtion" only gets the grey exam background. No
                // fragment is placed here.
                rootLayout.setBackgroundColor(Color.parseColor("#d1d3d4"));
            }
        }



        // "not" means no exam data came with the intent. For a sample exam with status above 0, an
        // encrypted copy saved earlier is read from examDir, decrypted and shown without a network
        // call. Every other case falls through to fetchExam.
        if (result.equals("not")) {

            if (type.equals("sample")) {
                sid = getIntent().getExtras().getString("sid");
                year = getIntent().getExtras().getString("year");
                ed = getIntent().getExtras().getString("ed");
                // status arrives as text and is parsed, so a missing status counts as 0 and skips
                // the saved file.
                int status = Integer.parseInt(getIntent().getExtras().getString("status", "0"));
                if (status > 0) {
                    File saved = new File(examDir, sid + year + ed + ".txt");
                    byte[] content = new byte[(int) saved.length()];
                    try {
                        content = readFile(saved);
                    } catch (IOException e) {
                    }

                    // A null from decryptWithUserKey skips the local path and leads to fetchExam
                    // below.
                    String decrypted = CollegeAccess.decryptWithUserKey(new String(content));
                    if (decrypted != null) {
                        progressBar.setMax(0);
                        progressBar.setProgress(0);
                        questionCountText.setText("  السؤال : 1");
                        result = decrypted;
                        bundle.clear();
                        bundle.putString("result", result);
                        // Unlike loadExam, this path puts no challenge or personre keys into the
                        // bundle.
                        bundle.putString("count", count);
                        bundle.putString("corr", corr);
                        bundle.putString("tot", tot);
                        bundle.putString("type", type);
                        bundle.putString("year", year);
                        bundle.putString("sid", sid);
                        bundle.putString("ed", ed);


                        examFragment.setArguments(bundle);
                        FragmentManager manager = getSupportFragmentManager(); // get fragment supporting manager

                        manager.beginTransaction().replace(R.id.examlay, examFragment, examFragment.getClass().getSimpleName()).commitAllowingStateLoss();
                        // The return stops fetchExam from also running once the saved exam is
                        // shown.
                        return;
                    }
                }
            }

            // Reached for non-sample exams, a status of 0, or a saved file that could not be
            // decrypted.
            fetchExam();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
