/*
 * Shows and posts comments stored in Firestore under questions/{questionID}/comments. onResume
 * looks up the views, builds the progress dialog, attaches a watcher that shows or hides the send
 * button and loads the list. onPause detaches the watcher and nulls those references, so every
 * resume rebuilds them. A tap on send goes through onClickComment. It checks the network and the
 * signed-in user before postComment adds a document, then reloads the list.
 */
package com.evtedor.college;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityComments extends AppCompatActivity {

  /**
   * The fields below are assigned in onResume and are null between onPause and the next onResume.
   * Methods that use them must run while the activity is resumed.
   */
  private Button sendButton;
  private EditText commentInput;
  private CollectionReference commentsReference;
  private RecyclerView commentList;
  private TextView noCommentsView;
  private MaterialDialog loadingDialog;
  private TextWatcher inputWatcher;

  /**
   * Requires a non-null user; its display name becomes the comment's username. Comment.toMap must
   * return a HashMap for the cast to succeed. Firestore adds the map as a new document with a
   * generated ID, and the outcome is only reported by a toast.
   */
  public void postComment(final FirebaseUser user, String commentText) {
    Comment comment = new Comment(user.getDisplayName(), commentText);
    HashMap<String, Object> commentMap = (HashMap<String, Object>) comment.toMap();
    commentsReference
        .add(commentMap)
        .addOnSuccessListener(
            new OnSuccessListener<DocumentReference>() {
              @Override
              public void onSuccess(DocumentReference documentReference) {
                Toast.makeText(ActivityComments.this, R.string.toast_comment_success, Toast.LENGTH_SHORT)
                    .show();
              }
            })
        .addOnFailureListener(
            new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {
                Toast.makeText(ActivityComments.this, "Couldn't add comment: " + e.toString(), Toast.LENGTH_LONG)
                    .show();
              }
            });
  }

  /**
   * Shows the loading dialog and replaces the list with a fresh adapter built from all documents
   * in the comments collection. The callback keeps its own references, since onPause drops the
   * fields before a late result arrives.
   */
  public void loadComments() {
    final RecyclerView commentList = this.commentList;
    final TextView noCommentsView = this.noCommentsView;
    final MaterialDialog loadingDialog = this.loadingDialog;
    loadingDialog.show();
    commentsReference
        .get()
        .addOnCompleteListener(
            new OnCompleteListener<QuerySnapshot>() {
              @Override
              public void onComplete(Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                  List<DocumentSnapshot> list = task.getResult().getDocuments();
                  // Keyed by the document's position in the result, so each snapshot fills exactly
                  // one entry.
                  Map<Integer, Comment> comments = new HashMap<>();

                  for (int i = 0; i < list.size(); i++) {
                    DocumentSnapshot documentSnapshot = list.get(i);
                    Comment comment =
                        new Comment(
                            (String) documentSnapshot.get("username"),
                            (String) documentSnapshot.get("comment"));
                    // The document ID is stored through setReply.
                    comment.setReply(documentSnapshot.getId());
                    comment.setDate((String) documentSnapshot.get("date"));
                    comments.put(i, comment);
                  }

                  // An empty collection hides the list and shows the no-comments text instead of
                  // setting an empty adapter.
                  if (comments.size() > 0) {
                    commentList.setAdapter(new CommentAdapter(new ArrayList<>(comments.values())));
                    commentList.setVisibility(View.VISIBLE);
                    noCommentsView.setVisibility(View.GONE);

                  } else {
                    commentList.setVisibility(View.GONE);
                    noCommentsView.setVisibility(View.VISIBLE);
                  }
                  loadingDialog.hide();
                } else {
                  // On failure the list keeps its previous adapter and visibility; only the
                  // dialogs change.
                  loadingDialog.hide();
                  new DialogFactory(ActivityComments.this).createCommentErrorDialog().show();
                }
              }
            });
  }

  /**
   * Entry point for the send button. The reload at the end runs on every tap, including when
   * offline or signed out. It starts right after the add is issued and does not wait for
   * postComment's callbacks.
   */
  public void onClickComment(View view) {
    if (NetworkUtils.isNetworkAvailable(this)) {
      if (FirebaseAuth.getInstance().getCurrentUser() != null) {
        postComment(FirebaseAuth.getInstance().getCurrentUser(), commentInput.getText().toString());
        // Clearing the input makes its length 0, so the watcher's afterTextChanged hides the send
        // button again.
        commentInput.setText("");

      } else Toast.makeText(this, R.string.toast_sign_in_error, Toast.LENGTH_SHORT).show();
    } else new DialogFactory(this).createNetworkErrorDialog().show();
    loadComments();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comments);
  }

  @Override
  protected void onPause() {
    // Everything set up in onResume is dropped here, so views, dialog, watcher and query are
    // rebuilt on each resume.
    commentInput.removeTextChangedListener(inputWatcher);
    sendButton = null;
    commentsReference = null;
    commentInput = null;
    commentList = null;
    noCommentsView = null;
    loadingDialog = null;
    super.onPause();
  }

  @Override
  protected void onResume() {
    // The intent must carry questionID, because the collection path below is built from it.
    String questionID = this.getIntent().getStringExtra("questionID");

    loadingDialog = new DialogFactory(this).createGeneralProgressDialog();
    commentInput = (EditText) findViewById(R.id.commenter);
    noCommentsView = (TextView) findViewById(R.id.no_comments);
    commentsReference =
            FirebaseFirestore.getInstance().collection("questions").document(questionID).collection("comments");
    commentList = (RecyclerView) findViewById(R.id.comment_list);
    commentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    sendButton = (Button) findViewById(R.id.send_button);

    // onTextChanged shows the button only when characters are inserted (count > 0).
    // afterTextChanged hides it once the text is empty. Example: typing "a" gives count 1, so the
    // button shows. Deleting it gives count 0 and length 0, so it hides. The watcher is kept in a
    // field so onPause can remove it.
    commentInput.addTextChangedListener(inputWatcher =
            new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count > 0) sendButton.setVisibility(View.VISIBLE);
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.length() <= 0) sendButton.setVisibility(View.GONE);
      }
    });

    // Runs last because it needs loadingDialog, commentsReference, commentList and noCommentsView,
    // all assigned above.
    loadComments();
    super.onResume();
  }
}
