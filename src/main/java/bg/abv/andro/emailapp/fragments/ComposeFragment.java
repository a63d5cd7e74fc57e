/*
 * Runs the screen for writing, replying to, forwarding and editing email drafts, either as a
 * dialog in multipane layouts or as a full-screen fragment. newInstance packs the source message
 * and compose type into arguments. onCreate turns them into the working model cmm and a snapshot
 * origMessage. onCreateView wires the recipient fields and an HTML WebView editor bridged through
 * ComposeJavaScriptInterface. onStart fills the fields, either at once or after DraftEditTask
 * calls onDraftLoaded. Send and Close both go through processMessage, which asks the bridge for
 * the editor HTML; onBodyPrepared then calls sendMessage, which stores cmm in the draft folder,
 * queues a SEND command and leaves through exitCompose.
 */
package bg.abv.andro.emailapp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.adapter.ForeignProfileDataAdaptor;
import bg.abv.andro.emailapp.asynctask.DraftEditTask;
import bg.abv.andro.emailapp.command.Command;
import bg.abv.andro.emailapp.command.CommandId;
import bg.abv.andro.emailapp.compose.AbvMsgComposeLayout;
import bg.abv.andro.emailapp.compose.ComposeJavaScriptInterface;
import bg.abv.andro.emailapp.compose.ComposeScrollView;
import bg.abv.andro.emailapp.compose.ComposeUtils;
import bg.abv.andro.emailapp.compose.ComposeWebView;
import bg.abv.andro.emailapp.dialog.AbvErrorDialog;
import bg.abv.andro.emailapp.dialog.AttachmentChooserDialog;
import bg.abv.andro.emailapp.gtm.Gtm;
import bg.abv.andro.emailapp.model.AttachmentModel;
import bg.abv.andro.emailapp.model.CameraPicture;
import bg.abv.andro.emailapp.model.Contact;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.offline.CachedEmailList;
import bg.abv.andro.emailapp.offline.OfflineData;
import bg.abv.andro.emailapp.other.AbvExceptionHandler;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.other.Attachment;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.Notificator;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.util.ArrayList;

/**
 * compose message view
 */

public class ComposeFragment extends DialogFragment implements AttachmentChooserDialog.AttachmentChooserCallback {

    /**
     * Root layout kept for the fragment's lifetime. A later onCreateView returns this same
     * instance instead of inflating again, and setComposeFragment links the layout back to this
     * fragment.
     */
    private AbvMsgComposeLayout view;
    /**
     * HTML line breaks placed around the user's signature in initFields: five breaks before the
     * signature text and two after it.
     */
    private String preSig = "<br><br><br><br><br>";

    private String postSig = "<br><br>";
    /**
     * Adapter of sender profiles, created in setForeignProfiles during initFields. sendMessage
     * reads the selected profile from it, so initFields must have run before a send.
     */
    private ForeignProfileDataAdaptor fpa = null;
    private String headerLabel = "";
    private Spinner composeMsgFrom;
    private MultiAutoCompleteTextView msgTo, msgCc, msgBcc;
    private LinearLayout btnCcBcc;
    private EditText subject;

    private ImageView btnContacts, btnContactsCc,btnContactsBcc, fpArrow, btnAttach;
    /**
     * isNotif comes from the arguments and isFromShareIntent from processIntentData. In
     * single-pane mode, either flag makes exitCompose reload the inbox and bootstrap the main
     * activity.
     */
    private boolean isNotif = false, isFromShareIntent = false;
    private RelativeLayout fpLayout;
    private Button btnClose, btnSend;
    /**
     * Set only by the To contacts button and cleared by addContacts or setIsShowingContacts.
     */
    private Boolean bShowingContacts = false;
    /**
     * Starts true but onCreate sets it to false. onStart then runs its one-time setup once and
     * sets it back to true, so later starts of the same instance skip that setup.
     */
    private Boolean bViewInited = true;
    /**
     * Shown as a toast in exitCompose when it is not blank. This class never assigns it beyond the
     * empty initial value.
     */
    private String statusMsg = "";
    private ProgressBar composeLoader;
    /**
     * cmm is the message being edited, and sendMessage writes into it. origMessage holds what the
     * user first saw; a draft close that leaves cmm equal to it stores nothing.
     */
    private MessageModel cmm;
    private MessageModel origMessage;
    /**
     * Set to true after an upload finishes with no errors. It is part of the check in sendMessage
     * that decides whether closing an unchanged draft still stores and queues it.
     */
    public boolean bAttModified = false;
    private Session session = null;
    private Notificator notificator;
    /**
     * Asynchronous loader for a draft's content, started by setupCompose. It is cancelled before a
     * new one starts and whenever the message is sent or compose exits.
     */
    private DraftEditTask draftEditTask = null;
    /**
     * Bridge object exposed to the editor page as "ABVHTMLOUT". It holds the editor HTML;
     * processMessage sets that HTML to null before asking for it again.
     */
    private ComposeJavaScriptInterface cJsi;
    /**
     * Callback for a contacts picker that returns chosen addresses together with the field
     * constant (To, Cc or Bcc) they belong to.
     */
    public interface onContactsSelectedListener {
        public void onContactsSelected(ArrayList<String> contacts, int field);
    }

    private ComposeScrollView composeScrollView;
    private LinearLayout msgAttachments;

    private HorizontalScrollView openMsgThumbnailView;
    private LinearLayout openMsgAttachmentsList, attThumbsList, attFilesList;
    private ComposeWebView composeBody;
    /**
     * Stays false until the first onBodyPrepared(false) after the editor page loads. That first
     * call copies the editor's HTML into origMessage, so later comparisons use the body as the
     * editor returns it.
     */
    boolean bOriBodyProcessed = false;
    /**
     * Carries the output file and its URI from dispatchOpenCamera to the REQUEST_IMAGE_CAPTURE
     * branch of onActivityResult, which sets it back to null.
     */
    private CameraPicture cameraPicture;
    private ArrayAdapter<String> suggestEmailAdapter;

    /**
     * The argument keys "messagemodel", "action" and "isfromnotif" are read back in onCreate. mmsg
     * may be null for a new message, and composeType is one of the Constants.COMPOSE_* values.
     */
    public static ComposeFragment newInstance(MessageModel mmsg, final int composeType, boolean isNotif) {
        Bundle args = new Bundle();
        args.putParcelable("messagemodel", mmsg);
        args.putInt("action", composeType);
        args.putBoolean("isfromnotif", isNotif);
        ComposeFragment fragment = new ComposeFragment();

        fragment.setArguments(args);
        return fragment;
    }

    public ComposeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new AbvExceptionHandler(getActivity()));
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);
        bViewInited = false;
        notificator = new Notificator(getActivity());
        setMessageModel();
        final MessageModel mmsg = getArguments().getParcelable("messagemodel");
        final int composeType = getArguments().getInt("action");
        final boolean isNotif = getArguments().getBoolean("isfromnotif");
        setIsFromNotif(isNotif);
        setComposeMessageModel(mmsg, composeType);
    }

    /**
     * Keeps an existing cmm but always starts a fresh origMessage. setComposeMessageModel
     * overwrites origMessage with a clone whenever a source message is given.
     */
    private void setMessageModel() {
        if (cmm == null) {
            cmm = new MessageModel();
        }
        origMessage = new MessageModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        setSize();
        session.setComposing(true);
        if (composeBody != null) {
            composeBody.onResume();
            composeBody.resumeTimers();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSize();
    }

    /**
     * Only the multipane dialog gets an explicit window size. In single-pane mode the fragment
     * keeps its layout size.
     */
    private void setSize() {
        if (session.isMultipane) {
            Utils.setDialogSize(getDialog().getWindow(), getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (session == null) {
            session = AbvSession.getSession();
        }
        if (view != null) {
            if (session.isMultipane) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
        view = (AbvMsgComposeLayout) inflater.inflate(R.layout.fragment_compose, container, false);
        composeScrollView = view.findViewById(R.id.composeScrollView);
        ((TextView) view.findViewById(R.id.lblComposeHeader)).setText(headerLabel);
        fpLayout = view.findViewById(R.id.fp_layout);
        fpArrow = view.findViewById(R.id.fparrow);
        composeMsgFrom = view.findViewById(R.id.composeMsgFrom);
        // The whole profile row opens the sender spinner, so tapping the arrow or label behaves
        // like tapping the spinner.
        composeMsgFrom.setLayoutMode(Spinner.MODE_DROPDOWN);
        fpLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                composeMsgFrom.performClick();
            }

        });

        btnClose = view.findViewById(R.id.btnComposeClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Focusing the editor first makes the focused recipient field lose focus, so its
                // focus listener writes the formatted addresses into cmm before the body is
                // requested.
                composeBody.requestFocus();
                processMessage(true);
            }
        });
        btnSend = view.findViewById(R.id.btnComposeSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                composeBody.requestFocus();
                processMessage(false);
            }
        });
        btnAttach = view.findViewById(R.id.composeMsgAttachIcon);
        btnAttach.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
                // attachmentChooser shows a dialog whose choices come back through onTakePhoto or
                // onChooseFile.
                Gtm.pushClick(ComposeFragment.this.getActivity(), "compose-attach");
                attachmentChooser();
            }
        }
        );

        composeLoader= view.findViewById(R.id.composeLoader);
        btnContacts = view.findViewById(R.id.btnComposeContacts);
        btnContacts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Gtm.pushClick(ComposeFragment.this.getActivity(), "compose-contacts-list");
                // Opens the main activity's contacts list for the To field. The chosen contacts
                // come back through addContacts with Constants.contactsTo.
                bShowingContacts = true;
                msgTo.requestFocus();
                ((MainActivity)AbvSession.getContext()).showContacts(Constants.contactsTo);
            }
        });
        btnContactsCc = view.findViewById(R.id.btnComposeContactsCc);
        btnContactsCc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Gtm.pushClick(ComposeFragment.this.getActivity(), "compose-contacts-list");
                msgCc.requestFocus();
                ((MainActivity)AbvSession.getContext()).showContacts(Constants.contactsCc);

            }
        });
        btnContactsBcc = view.findViewById(R.id.btnComposeContactsBcc);
        btnContactsBcc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Gtm.pushClick(ComposeFragment.this.getActivity(), "compose-contacts-list");
                msgBcc.requestFocus();
                ((MainActivity)AbvSession.getContext()).showContacts(Constants.contactsBcc);

            }
        });


        btnCcBcc = view.findViewById(R.id.btnCompseMsgCcBcc);
        btnCcBcc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reveals the hidden Cc and Bcc row and hides the button that opened it.
                // initFields shows the row straight away when either field already has text.
                view.findViewById(R.id.composeMsgCcBccLayOut).setVisibility(View.VISIBLE);
                btnCcBcc.setVisibility(View.GONE);
            }
        });

        // One watcher is shared by all three recipient fields. It finds which field changed by
        // comparing the hash of that field's Editable with the changed text s.
        TextWatcher emailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count != 0) {
                    if (s.charAt(start) == ' ' || s.charAt(start) == ',' || s.charAt(start) == ';' || s.charAt(start) == '\n') {
                        String addresses = Utils.tokenizeEmails(s);
                        if (msgTo.getText().hashCode() == s.hashCode()) {
                            msgTo.setText(addresses);
                            msgTo.setSelection(addresses.length());
                        } else if (msgCc.getText().hashCode() == s.hashCode()) {
                            msgCc.setText(Utils.tokenizeEmails(addresses));
                            msgCc.setSelection(addresses.length());
                        } else if (msgBcc.getText().hashCode() == s.hashCode()) {
                            msgBcc.setText(addresses);
                            msgBcc.setSelection(addresses.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        msgTo = view.findViewById(R.id.composeMsgTo);
        msgTo.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        msgTo.addTextChangedListener(emailWatcher);
        // Losing focus normalizes the field through formatEmails and stores the result in cmm.
        // Gaining focus moves the caret to the end so new addresses are appended.
        msgTo.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus){
                cmm.setTo(formatEmails(msgTo));
            }else{
                msgTo.setSelection(msgTo.getText().toString().length());
            }
        });

        msgCc = view.findViewById(R.id.composeMsgCc);
        msgCc.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        msgCc.addTextChangedListener(emailWatcher);
        msgCc.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus){
                cmm.setCc(formatEmails(msgCc));
            }else{
                msgCc.setSelection(msgCc.getText().toString().length());
            }
        });

        msgBcc = view.findViewById(R.id.composeMsgBcc);
        msgBcc.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        msgBcc.addTextChangedListener(emailWatcher);
        msgBcc.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus){
                cmm.setBcc(formatEmails(msgBcc));
            }else{
                msgBcc.setSelection(msgBcc.getText().toString().length());
            }
        });

        subject = view.findViewById(R.id.composeMsgSubject);
        // Both flags are reset on each fresh inflation so the new editor page captures the
        // original body again.
        bAttModified = false;
        bOriBodyProcessed = false;
        composeBody = view.findViewById(R.id.composeMsgBody);
        WebSettings webSettings = composeBody.getSettings();
        // The body editor is an HTML page. JavaScript must be on for the page to call the
        // ABVHTMLOUT bridge object.
        webSettings.setJavaScriptEnabled(true);
        cJsi = new ComposeJavaScriptInterface(ComposeFragment.this, this.composeBody);
        composeBody.addJavascriptInterface(cJsi, "ABVHTMLOUT");
        this.composeBody.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        this.composeBody.getSettings().setBuiltInZoomControls(false);
        this.composeBody.getSettings().setDisplayZoomControls(false);
        this.composeBody.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        this.composeBody.getSettings().setLoadWithOverviewMode(true);
        // A scale of 0 keeps the WebView's default scaling, which works together with overview
        // mode for the initial fit.
        this.composeBody.setInitialScale(0);
        // Clears the cache, history and form data so nothing from an earlier page carries over
        // into this editor.
        this.composeBody.clearCache(true);
        this.composeBody.clearHistory();
        this.composeBody.clearFormData();

        // onPageStarted resumes the WebView and its timers in case they were paused.
        // onPageFinished asks the bridge for the body once per inflation with the flag false.
        // onBodyPrepared's false branch then stores that HTML as the original body.
        composeBody.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                composeBody.onResume();
                composeBody.resumeTimers();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!bOriBodyProcessed) {
                    cJsi.prepareBody(false);
                }

            }
        });

        // Links the scroll view and the WebView to each other so each can refer to the other while
        // scrolling.
        composeBody.setScrollView(composeScrollView);
        composeScrollView.setWebView(composeBody);
        msgAttachments = view.findViewById(R.id.msgAttachments);
        openMsgThumbnailView = view.findViewById(R.id.openMsgThumbnailView);
        openMsgAttachmentsList = view.findViewById(R.id.openMsgAttachmentsList);
        attThumbsList = view.findViewById(R.id.openMsgThumbnailList);
        // attFilesList and openMsgAttachmentsList use the same view id, so switchAttView shows or
        // hides the same container whose children it counts.
        attFilesList =  view.findViewById(R.id.openMsgAttachmentsList);

        // Gives focus to the root layout instead of a text field, so no field takes focus when the
        // screen opens.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // Links the layout back to this fragment; the link runs only on a fresh inflation.
        view.setComposeFragment(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!bViewInited) {
            headerLabel = this.getString(R.string.header_label_compose);
            switch (cmm.getComposeType()) {
                case Constants.COMPOSE_REPLY:
                case Constants.COMPOSE_REPLYALL:
                    headerLabel = this.getString(R.string.header_label_reply);
                    setupLocalMessageParams(cmm);
                    cmm.setLocal(true);
                    break;
                case Constants.COMPOSE_FORWARD:
                    // A forward is rebuilt only when the session is not already composing, so its
                    // attachments and body are not reset a second time.
                    if (!session.isComposing()) {
                        setupComposeForward();
                    }
                    break;
                case Constants.COMPOSE_DRAFT:
                    setupCompose();
                    break;
                default:
                    setupLocalMessageParams(cmm);
                    cmm.setLocal(true);
                    break;
            }

            // Must run before initFields so that a shared subject, body, recipients or attachments
            // are already in cmm when the fields are filled.
            processIntentData();

            if (cmm.isLocal() || cmm.isMessageRetrived()) {
                initFields();
            }
            bViewInited = true;
            if (cmm.getComposeType() == Constants.COMPOSE_SHARE) {
                Gtm.pushPageView(this.getActivity(), "/compose/root-share");
            } else {
                Gtm.pushPageView(this.getActivity(), "/compose/compose");
            }
        }

        ((TextView) view.findViewById(R.id.lblComposeHeader)).setText(headerLabel);
    }

    /**
     * The forwarded message replaces all attachments with one placeholder: a REMOTE attachment
     * named after the subject, such as "Report.eml" for the subject "Report", with the source
     * message's size. The body is emptied and doEditDraft is set, so the message is handled as a
     * draft to edit.
     */
    private void setupComposeForward() {
        headerLabel = this.getString(R.string.header_label_resend);

        cmm.getAttachments().clear();
        cmm.getErrors().clear();
        cmm.setBody("");

        cmm.setFwdMsg(true);
        cmm.setType(0);
        setupLocalMessageParams(cmm);
        AttachmentModel att = new AttachmentModel();
        att.setFileName(cmm.getSubject() + ".eml");
        att.setState(AttachmentModel.State.REMOTE);
        att.setFileSize(cmm.getSize());
        att.setContentType("abvdummyfwdatt");
        cmm.getAttachments().add(att);
        cmm.setLocal(true);
        cmm.setDoEditDraft(true);
    }

    /**
     * bRemote is true when the draft exists only on the server, meaning it is neither local nor
     * retrieved. Any earlier load is cancelled before a new one starts, and the result arrives in
     * onDraftLoaded.
     */
    private void setupCompose() {
        setupLocalMessageParams(cmm);
        boolean bRemote = !cmm.isLocal() && !cmm.isMessageRetrived();

        cmm.setDoEditDraft(true);

        if (draftEditTask != null) {
            draftEditTask.cancelTask();
        }

        draftEditTask = new DraftEditTask(this.getActivity(), session, result -> onDraftLoaded((MessageModel) result));

        draftEditTask.setParams(cmm.getFolderId(), cmm.getMessageId(),
                "https://apis.mail.example/mobile/sc/message/get/data/draft_v2",
                bRemote);
        draftEditTask.execute();


    }

    private void setIsFromNotif(boolean bIsCheked) {
        this.isNotif = bIsCheked;
    }

    /**
     * A generated id is assigned only when none exists yet, so calling this again keeps the same
     * id. uploadAttachment builds the local attachment folder path from this id.
     */
    private void setupLocalMessageParams(MessageModel currentMessage) {
        if (currentMessage.getLocalMessageId().isEmpty()) {
            currentMessage.setLocalMessageId(ComposeUtils.generateMessageId());
        }
    }

    /**
     * Handles three cases. A draft that is local or retrieved only merges the remote attachment
     * data into cmm. A server-only draft replaces cmm with the remote model while keeping the
     * local id, folder and errors, then fills the fields. A null result for a server-only draft
     * clears the local id and shows an error whose OK button exits compose.
     */
    public void onDraftLoaded(MessageModel remoteDraft) {
        if (remoteDraft != null) {
            remoteDraft.setComposeType(Constants.COMPOSE_DRAFT);
            if (cmm.isLocal() || cmm.isMessageRetrived()) {
                if (remoteDraft.getAttachments() != null && remoteDraft.getAttachementsCount() > 0) {

                    // merge the remote attachment data into the local draft
                    ComposeUtils.syncDrafts(cmm, remoteDraft, true);

                    processAttachments();
                }
            } else {
                // These values exist only locally, so they are copied onto the remote model before
                // it replaces cmm.
                remoteDraft.setLocalMessageId(cmm.getLocalMessageId());
                remoteDraft.setLocalDir(cmm.getLocalDir());
                remoteDraft.setErrors(cmm.getErrors());
                cmm = remoteDraft;

                initFields();

                if (!cmm.isMessageRetrived()) {
                    // mark also as retrived
                    cmm.setMessageRetrived(true);
                    // Caches the retrieved draft under its message id, so reopening it takes the
                    // local path and does not fetch it again.
                    CachedEmailList.put(session, cmm.getMessageId());
                    session.foldersList.getFolder(cmm.getFolderId()).getMessageList().put(cmm.getMessageId(), cmm);
                }

            }
            cmm.setLocal(true);
            cmm.setDoEditDraft(false);
        } else {
            if (remoteDraft == null && !cmm.isLocal() && !cmm.isMessageRetrived()) {
                cmm.setLocalMessageId("");
                errorDialog(getActivity().getString(R.string.lbl_error_loading_draft));
            } else {
                // Keeps doEditDraft set when the load fails but local content exists, so editing
                // can still go ahead from that content.
                cmm.setDoEditDraft(true);
            }
        }

    }

    /**
     * Called once the bridge has the editor HTML. With true, sendMessage runs and reads the HTML
     * itself. With false, only cmm's body is updated, and the first such call also fixes
     * origMessage's body.
     */
    public void onBodyPrepared(boolean sendAfterOnBodyCallback) {
        if (sendAfterOnBodyCallback) {

            sendMessage();
        } else {
            cmm.setBody(cJsi.getHtml());
            if (!bOriBodyProcessed) {
                origMessage.setBody(cJsi.getHtml());
                bOriBodyProcessed = true;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            hideKeyboard();
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case Constants.REQUESTCODE_FILE_SELECT:
                        uploadAttachment(data);
                        break;
                    case Constants.REQUEST_IMAGE_CAPTURE:
                        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(this.cameraPicture.file)));
                        Intent cameraIntent = new Intent();
                        cameraIntent.setData(this.cameraPicture.uri);
                        uploadAttachment(cameraIntent);
                        cameraPicture = null;
                        break;
                }
            }
        } catch (Exception e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }

    }

    /**
     * Fills the sender, recipients, subject and body, then the attachments, then shows saved send
     * errors once. setForeignProfiles must run before composeMsgFrom.setSelection, because that
     * call reads the new fpa.
     */
    private void initFields() {

        String bodyText;
        String signatureText = "";

        // The signature is added only on the first fill of a session. While the session is already
        // composing, the body is taken as it is.
        if (session.userSettings.isSigActive() && !session.isComposing()) {
            StringBuilder sb = new StringBuilder();
            sb.append(preSig);
            sb.append(session.userSettings.getSigText());
            sb.append(postSig);
            signatureText = sb.toString();
        }

        setForeignProfiles();
        setContacts();

        // A draft's stored sender is selected, and origMessage records it, so an unchanged sender
        // does not count as an edit.
        if (cmm.getComposeType() == Constants.COMPOSE_DRAFT && !cmm.getFrom().trim().equals("")) {
            fpa.setSelectedEmail(cmm.getFrom());
            origMessage.setFrom(fpa.getSelectedEmail());
        }

        composeMsgFrom.setSelection(fpa.getSelectedPosition());

        String to = "";

        // Drafts and shared messages keep their To. Forwards and new messages start empty. Replies
        // use Reply-To when it is not blank, else From, with newlines turned into ", ". A literal
        // "null" string is treated as empty.
        if (cmm.getComposeType() == Constants.COMPOSE_DRAFT || cmm.getComposeType() == Constants.COMPOSE_SHARE) {
            to = cmm.getTo();
        } else if (cmm.getComposeType() == Constants.COMPOSE_FORWARD || cmm.getComposeType() == Constants.COMPOSE_NEW) {
            to = "";
        } else {

            to = cmm.getReplyTo().trim().isEmpty() ? cmm.getFrom().replaceAll("\\n", ", ") : cmm.getReplyTo().replaceAll("\\n", ", ");
        }
        if (to.equals("null")) {
            to = "";
        }

        msgTo.setText(Utils.tokenizeEmails(to));

        // For reply-all, Cc is everyone in To plus Cc, minus the reply target string, then minus
        // the user's own address. For example, with to "a@x", To "a@x, me@y" and Cc "c@z", the
        // joined "a@x, me@y, c@z" loses "a@x", and getComposeCc then drops me@y if it is the
        // user's address.
        if (cmm.getComposeType() == Constants.COMPOSE_REPLYALL) {
            String allRecipients = cmm.getTo();
            allRecipients += ", " + cmm.getCc();

            String cc = (allRecipients.contains(to)) ? allRecipients.replace(to, "") : allRecipients;
            cc = getComposeCc(cc);
            msgCc.setText(Utils.tokenizeEmails(cc));
        } else if (cmm.getComposeType() == Constants.COMPOSE_DRAFT || cmm.getComposeType() == Constants.COMPOSE_NEW || cmm.getComposeType() == Constants.COMPOSE_SHARE) {
            msgCc.setText(Utils.tokenizeEmails(cmm.getCc().replaceAll("\\n", ", ")));
            msgBcc.setText(Utils.tokenizeEmails(cmm.getBcc().replaceAll("\\n", ", ")));
        }
        // The Cc and Bcc row opens on its own when either field has text after filling, and is
        // collapsed behind the button otherwise.
        if (!msgCc.getText().toString().trim().isEmpty() || !msgBcc.getText().toString().trim().isEmpty()) {
            view.findViewById(R.id.composeMsgCcBccLayOut).setVisibility(View.VISIBLE);
            btnCcBcc.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.composeMsgCcBccLayOut).setVisibility(View.GONE);
            btnCcBcc.setVisibility(View.VISIBLE);
        }

        switch (cmm.getComposeType()) {
            case Constants.COMPOSE_NEW:
                subject.setText(cmm.getSubject());
                break;
            case Constants.COMPOSE_REPLY:
            case Constants.COMPOSE_REPLYALL:
                // The prefix check ignores case, so "RE: x" is kept as it is, while "x" becomes
                // "Re: x". Forwards follow the same rule with "Fwd:".
                if (cmm.getSubject().toLowerCase().startsWith("re:")) {
                    subject.setText(cmm.getSubject());
                } else {
                    subject.setText("Re: " + cmm.getSubject());
                }

                break;
            case Constants.COMPOSE_FORWARD:
                if (cmm.getSubject().toLowerCase().startsWith("fwd:")) {
                    subject.setText(cmm.getSubject());

                } else {
                    subject.setText("Fwd: " + cmm.getSubject());
                }
                break;
            case Constants.COMPOSE_SHARE:
            case Constants.COMPOSE_DRAFT:
                subject.setText(cmm.getSubject());
                break;
            default:
                break;
        }

        // On a first fill of a non-draft, a reply is built from the reply template with the
        // signature, the HTML-escaped sender, subject and recipients, the date and the raw
        // original body. Other types get the body followed by the signature.
        if (!session.isComposing() && cmm.getComposeType() != Constants.COMPOSE_DRAFT) {
            StringBuilder sb = new StringBuilder();
            if (cmm.getComposeType() == Constants.COMPOSE_REPLY || cmm.getComposeType() == Constants.COMPOSE_REPLYALL) {
                sb.append(String.format(this.getResources().getString(R.string.reply_message_template), signatureText, encodeText(cmm.getFrom()), encodeText(cmm.getSubject()), encodeText(cmm.getTo()), cmm.getDate(), cmm.getBody()));
            } else  {
                sb.append(cmm.getBody());
                sb.append(signatureText);
            }
            bodyText = sb.toString();
        } else {
            bodyText = cmm.getBody();

        }

        // origMessage takes the values as displayed after tokenizing, so sendMessage's comparison
        // matches what the user first saw, not the raw source values.
        origMessage.setTo(msgTo.getText().toString().trim());
        origMessage.setCc(msgCc.getText().toString().trim());
        origMessage.setBcc(msgBcc.getText().toString().trim());
        origMessage.setSubject(subject.getText().toString());

        // The body is placed in a contenteditable div with a fixed id inside the editor page. A
        // null base URL loads it as plain data.
        bodyText = "<div id=\"ABV_EDIT_TEXT\" contenteditable=\"true\" style='outline:0px solid transparent; height:100%;';>" + bodyText + "</div>";
        this.composeBody.loadDataWithBaseURL(null, bodyText, "text/html", "utf-8", null);
        processAttachments();

        // Saved send errors cancel this message's notification and appear in a dialog. The list is
        // then replaced by one empty entry, which the loop skips, so the dialog does not appear
        // again on a later fill.
        if (cmm.getErrorCount() > 0) {
            cancleErrorNotifications(cmm.getMessageId());
            String error_msg = getString(R.string.lbl_error_send_email);
            if (cmm.isDraft()) {
                error_msg = getString(R.string.lbl_error_send_emails);
            }
            String errors = "";

            for (String err : cmm.getErrors()) {
                if (!err.isEmpty()) {
                    errors = errors + "\n" + err;
                }
            }

            if (!errors.isEmpty()) {
                AbvErrorDialog adialog = new AbvErrorDialog(getActivity(), errors);
                adialog.setTitle(error_msg);
                adialog.show();
                // update error message so dialog is displayed only once
                cmm.getErrors().clear();
                cmm.addError("");
            }

        }
    }

    /**
     * One suggestion adapter, built from the email of each contact in the session, is shared by
     * all three recipient fields.
     */
    private void setContacts() {
        suggestEmailAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item);
        for (final Contact contact : session.contacts) {
            suggestEmailAdapter.add(contact.getEmail());
        }

        msgTo.setAdapter(suggestEmailAdapter);

        msgCc.setAdapter(suggestEmailAdapter);

        msgBcc.setAdapter(suggestEmailAdapter);

    }

    /**
     * A multi-file pick is accepted only as a whole: with a quota of 10, 8 existing attachments
     * and 3 picked files, 11 > 10, so none is added and the limit message is shown. A single file
     * is added only while the count is below the quota. New attachments join cmm only after any
     * error dialog, and bAttModified is set only when there were no errors.
     */
    private void uploadAttachment(Intent data) {
        ArrayList<AttachmentModel> tempAttachmentModels = new ArrayList<>();
        AbvErrorDialog adialog = new AbvErrorDialog(this.getActivity(), "");
        try {
            boolean bAttachmentLimitReached = false;

            if (cmm.getLocalDir().isEmpty()) {

                // The local folder is filesDir/<user email>/<local message id>. It is created on
                // the first upload, so setupLocalMessageParams must have assigned the id before
                // this runs.
                cmm.setLocalDir(this.getActivity().getFilesDir() + "/" + session.userProfile.getEmail() + "/" + cmm.getLocalMessageId());
            }

            if (data.getClipData() != null) {
                // multiple files selected
                ClipData clipData = data.getClipData();

                if (session.userQuotas.getMailAttach() >= cmm.getAttachementsCount() + clipData.getItemCount()) {

                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        addAttachment(item.getUri(), tempAttachmentModels, adialog);
                    }
                } else {
                    bAttachmentLimitReached = true;
                }
            } else {

                if (cmm.getAttachementsCount() < session.userQuotas.getMailAttach()) {
                    Uri fileUri = data.getData();
                    addAttachment(fileUri, tempAttachmentModels, adialog);
                } else {
                    bAttachmentLimitReached = true;
                }

            }

            if (bAttachmentLimitReached) {

                String sAttLimitMessage = getString(R.string.lbl_email_att_max_count).replace("#MAXATTCOUNT#", Integer.toString(session.userQuotas.getMailAttach()));

                adialog.setMessage(sAttLimitMessage);
                adialog.incErrorCount();
            }

            if (adialog.getErrorCount() > 0) {
                if (adialog.getErrorCount() > 1) {
                    adialog.setTitle(getString(R.string.lbl_uploading_error));
                } else {
                    adialog.setTitle(getString(R.string.lbl_uploading_errors));
                }
                adialog.show();
            } else {
                bAttModified = true;
            }

            // Every attachment that passed the checks is added, even when another one in the same
            // pick failed.
            for (AttachmentModel att : tempAttachmentModels) {
                cmm.addAttachment(att);

            }

            if (cmm.getAttachments() != null && cmm.getAttachments().size() > 0 && (attThumbsList != null || attFilesList != null)) {
                switchAttView();
            }

            tempAttachmentModels.clear();

        } catch (Exception e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }

    }

    /**
     * Reads the name and size from the URI, then lets ComposeUtils.checkAttachment decide, passing
     * the error dialog it may update. On a pass, the message size grows, a view goes into the
     * thumbnail list for image MIME types and into the file list otherwise, and the content is
     * copied into the message's local folder.
     */
    private void addAttachment(Uri fileUri, ArrayList<AttachmentModel> tempAttachmentModels, AbvErrorDialog adialog) {

        AttachmentModel att = new AttachmentModel();
        att = Utils.getAttNameAndSizeFromUri(getContext(), fileUri, att);

        // check attachment size limit
        if (ComposeUtils.checkAttachment(getActivity(), session, att, cmm, adialog)) {

            att.setMsgId(cmm.getMessageId());
            // An unknown content type becomes "" so that the startsWith("image") check below never
            // meets null.
            String contentType = getContext().getContentResolver().getType(fileUri) != null ? getContext().getContentResolver().getType(fileUri) : "";
            att.setContentType(contentType);
            att.setState(AttachmentModel.State.LOCAL);

            tempAttachmentModels.add(att);
            cmm.addSize(att.getFileSize());

            if (att.getContentType().startsWith("image")) {
                attThumbsList.addView(ComposeUtils.inflateAttachmentView(session, cmm, att, this));
            } else {
                attFilesList.addView(ComposeUtils.inflateAttachmentView(session, cmm, att, this));
            }

            ComposeUtils.copyAttachment(AbvSession.getContext(), fileUri, att, cmm.getLocalDir());
        }
    }

    public void addContacts(ArrayList<String> tmpContList, int nType) {
        this.bShowingContacts = false;
        StringBuilder sbContacts = new StringBuilder();
        for (String contact : tmpContList) {
            sbContacts.append(contact);
            sbContacts.append(",");
        }
        switch (nType) {
            case Constants.contactsTo:
                formatAddrBookContacts(msgTo, sbContacts);
                break;
            case Constants.contactsCc:
                formatAddrBookContacts(msgCc, sbContacts);
                break;
            case Constants.contactsBcc:
                formatAddrBookContacts(msgBcc, sbContacts);
                break;
        }
    }

    //send and notify queue service to process sending
    public void sendMessage() {
        cancelDraftTask();
        if (cJsi.getHtml() == null) {
            new AbvErrorDialog(getActivity(), this.getActivity().getString(R.string.lbl_email_sent_error)).show();
            return;

        }

        cmm.setFrom(fpa.getItem(composeMsgFrom.getSelectedItemPosition()).getEmail());
        cmm.setTo(msgTo.getText().toString().trim());
        cmm.setCc(msgCc.getText().toString().trim());
        cmm.setBcc(msgBcc.getText().toString().trim());
        cmm.setSubject(subject.getText().toString());
        cmm.setBody(cJsi.getHtml());

        // Recipients are checked only for a real send: at least one field must be non-empty, and
        // the joined list must contain no invalid address. Drafts may have no recipients.
        if (!cmm.isDraft()) {
            if (cmm.getTo().equals("") && cmm.getCc().equals("") && cmm.getBcc().equals("")) {
                new AbvErrorDialog(getActivity(), this.getActivity().getString(R.string.compose_error_no_recipient)).show();
                return;
            }

            String allRecipients = cmm.getTo() + ", " + cmm.getCc() + ", " + cmm.getBcc();

            if (Utils.hasInvalidEmails(allRecipients)) {
                new AbvErrorDialog(getActivity(), this.getActivity().getString(R.string.compose_error_invalid_email_address)).show();
                return;
            }
        }
        // A message id of -1, which replies and forwards get, or 0 is replaced with a temporary
        // key before the message is stored.
        if ((cmm.getMessageId() == -1) || (cmm.getMessageId() == 0)) {
            cmm.setMessageId(ComposeUtils.generateTempKey());
        }

        if (cmm.getAttachments().size() > 0) {
            cmm.setAttach(Constants.MESSAGE_HAS_ATTACHMENT);
        }


        // Sent messages and drafts are both stored in the draft folder. The queued SEND command
        // picks the message up from there by its local id.
        cmm.setFolderId(Constants.FOLDER_DRAFT_ID);
        cmm.setFolderName(session.foldersList.getFolderName(cmm.getFolderId()));

        String email[] = cmm.getFrom().split("<");
        if (email.length > 1) {
            email[1] = email[1].trim().replaceAll(">", "");
            cmm.setShortFrom(email[1]);
            cmm.setEmail(email[1]);
        } else {
            cmm.setShortFrom(email[0]);
            cmm.setEmail(email[0]);
        }

        // When a draft is closed with no change from origMessage and no new attachments, only the
        // empty local message folder is removed and nothing is stored or queued. A real send
        // always goes to the else branch.
        if (cmm.isDraft() && (!cmm.isDraft() || cmm.equals(origMessage)) && !bAttModified) {
            ComposeUtils.removeEmptyMessageDir(session.userProfile.getEmail(), cmm.getLocalMessageId());
        } else {
            cmm.getErrors().clear();

            // The date is set when none exists, and always refreshed when an existing draft is
            // edited again.
            if (cmm.getRawdate().isEmpty() || cmm.getComposeType() == Constants.COMPOSE_DRAFT) {

                String[] dateInfo = ComposeUtils.getDate();
                cmm.setRawdate(Utils.toServerDate(dateInfo[0]));
            }


            cmm.setStatus(Constants.MESSAGE_UNREAD);

            cmm.setLocal(true);

            // If the folder already holds a message with this local id and a positive server id
            // that differs, cmm takes that id. The put below then replaces the existing entry
            // instead of adding a second one.
            MessageModel tmpMessageModel = session.foldersList.getFolder(cmm.getFolderId()).getMessageWithLocalId(cmm.getLocalMessageId());
            if (tmpMessageModel != null && tmpMessageModel.getMessageId() > 0 && tmpMessageModel.getMessageId() != cmm.getMessageId()) {
                cmm.setMessageId(tmpMessageModel.getMessageId());
            }
            session.foldersList.getFolder(cmm.getFolderId()).setNewItems(session.foldersList.getFolder(cmm.getFolderId()).getNewItems() + 1);
            session.foldersList.getFolder(cmm.getFolderId()).getMessageList().put(cmm.getMessageId(), cmm);

            // The folder state is saved to offline storage before the command is queued.
            OfflineData.storeData(getActivity(), session);

            if (session.currFolderId == cmm.getFolderId()) {
                ((MainActivity)AbvSession.getContext()).notifyInboxListsChanged();
            }

            Command cmd = new Command(session.userProfile.getEmail(),
                    cmm.getFolderId(),
                    cmm.getLocalMessageId(),
                    CommandId.SEND,
                    null);

            session.commandQueue.addCommand(cmd, false);
        }
        // Reached after both the store-and-queue path and the unchanged-draft path. The early
        // returns above keep compose open so the user can correct the problem.
        exitCompose();
    }

    /**
     * The dialog reports the user's choice through onTakePhoto or onChooseFile on this fragment.
     */
    private void attachmentChooser() {
        AttachmentChooserDialog attachmentChooserDialog = new AttachmentChooserDialog(ComposeFragment.this);
        attachmentChooserDialog.show(getFragmentManager(), "attchmentchooserdialog");
    }

    /**
     * Asks for any openable, local-only file, allowing several files from API 18 on, with the
     * result going to REQUESTCODE_FILE_SELECT. When no app can handle the request, a toast is
     * shown instead.
     */
    private void chooseFile() {
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);

        chooseFile.setType("*/*");
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);


        chooseFile.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            chooseFile.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(
                    Intent.createChooser(chooseFile, getActivity().getString(R.string.lbl_select_file_for_upload)),
                    Constants.REQUESTCODE_FILE_SELECT);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), R.string.lbl_error_no_filemanager, Toast.LENGTH_SHORT).show();
            AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: \n" + ex.getMessage());
        }
    }

    /**
     * The camera opens only when an app can take the intent and the output file was created. The
     * URI is passed as EXTRA_OUTPUT, so the photo is written there and onActivityResult uploads it
     * from cameraPicture.
     */
    private void dispatchOpenCamera() {
        cameraPicture = new CameraPicture ();
        Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (openCamera.resolveActivity(getContext().getPackageManager()) != null) {

            cameraPicture.createImageFile(getContext());
            if (cameraPicture.file != null) {
                openCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraPicture.uri);
                startActivityForResult(openCamera, Constants.REQUEST_IMAGE_CAPTURE);
            }

        }
    }

    /**
     * Shows each list only when it has children. The header text is singular for exactly one
     * attachment and plural otherwise, including zero. The whole attachment section hides when
     * both lists are empty.
     */
    public void switchAttView() {
        int thumbs_count = attThumbsList.getChildCount();
        int files_count = attFilesList.getChildCount();
        if (thumbs_count > 0) {
            openMsgThumbnailView.setVisibility(View.VISIBLE);
        } else {
            openMsgThumbnailView.setVisibility(View.GONE);
        }

        if (files_count > 0) {
            openMsgAttachmentsList.setVisibility(View.VISIBLE);
        } else {
            openMsgAttachmentsList.setVisibility(View.GONE);
        }

        TextView openMsgHeader = view.findViewById(R.id.lblOpenMsgAttachments);
        int attCount = thumbs_count + files_count;
        if (attCount == 1) {
            openMsgHeader.setText(getActivity().getString(R.string.lbl_attached_file));
        } else {
            openMsgHeader.setText(getActivity().getString(R.string.lbl_attached_files));
        }

        if (attCount > 0) {
            msgAttachments.setVisibility(View.VISIBLE);
        } else {
            msgAttachments.setVisibility(View.GONE);
        }
    }

    /**
     * Moves focus to the attach button and hides the keyboard using that button's window token.
     * Failures are only logged.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            btnAttach.requestFocus();
            inputManager.hideSoftInputFromWindow(btnAttach.getApplicationWindowToken(), 0);
        } catch (Exception e) {
            AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: \n" + e.getMessage());
        }
    }

    /**
     * The sender spinner and its arrow are enabled only when there is more than one profile to
     * choose from.
     */
    private void setForeignProfiles() {

        fpa = new ForeignProfileDataAdaptor(getActivity(), R.layout.foreignprofiles_item, session.fpList.getForeignProfiles());
        fpa.setDropDownViewResource(R.layout.foreignprofiles_item);
        composeMsgFrom.setAdapter(fpa);
        if (session.fpList.getForeignProfiles().size() > 1) {
            fpArrow.setVisibility(View.VISIBLE);
            composeMsgFrom.setEnabled(true);
        } else {
            fpArrow.setVisibility(View.GONE);
            composeMsgFrom.setEnabled(false);
        }

    }

    /**
     * Both Send and Close land here. Clearing the HTML first lets sendMessage tell whether a fresh
     * body arrived. The draft and sending flags decide the checks in sendMessage, and
     * prepareBody(true) leads to onBodyPrepared(true).
     */
    public void processMessage(boolean saveDraft) {
        Utils.hideKeyboard(getActivity(), view);
        cJsi.setHtml(null);

        if (saveDraft) {
            Gtm.pushClick(this.getActivity(), "compose-draft");
            cmm.setDraft(true);
            cmm.setSending(false);
        } else {
            Gtm.pushClick(this.getActivity(), "compose-send");
            cmm.setDraft(false);
            cmm.setSending(true);
        }
        cJsi.prepareBody(true);

    }

    /**
     * Does nothing while Session.isAppPaused is set. Otherwise it clears the composing flag, stops
     * any draft load and empties the fields. The multipane dialog is dismissed; in single-pane
     * mode the main activity removes this fragment and is told to load the inbox.
     */
    private void exitCompose() {
        if (!Session.isAppPaused) {

            session.setComposing(false);
            cancelDraftTask();
            if (!statusMsg.trim().isEmpty()) {
                Toast.makeText(this.getActivity(), statusMsg, Toast.LENGTH_SHORT).show();
            }

            clearFields();
            if (session.isMultipane) {
                dismiss();
            } else {
                if (isNotif || this.isFromShareIntent) {
                    ((MainActivity)AbvSession.getContext()).loadInbox();
                    ((MainActivity)AbvSession.getContext()).bootstrap(false);
                }
                ((MainActivity)AbvSession.getContext()).setShouldLoadInbox(true);
                ((MainActivity)AbvSession.getContext()).unlockNavDrawer();
                ((MainActivity)AbvSession.getContext()).removeFragment(this);
            }
        }
    }

    /**
     * A draft is edited in place, while other types work on a clone, and origMessage is always a
     * clone. Replies and forwards get id -1 and keep the source id as their reply reference. If
     * cloning fails, the blank cmm from setMessageModel receives these settings instead.
     */
    private void setComposeMessageModel(MessageModel currMsg, int mode) {

        if (currMsg != null) {
            try {
                origMessage = (MessageModel) currMsg.clone();
                if (mode == Constants.COMPOSE_DRAFT) {
                    cmm = currMsg;
                } else {
                    cmm = (MessageModel) currMsg.clone();
                }


            } catch (Exception e) {
                AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: \n" + e.getMessage());
            }
            // The sender defaults to the source message's email value; initFields may later change
            // the selection for drafts.
            cmm.setFrom(currMsg.getEmail());
            if (mode == Constants.COMPOSE_REPLY || mode == Constants.COMPOSE_REPLYALL || mode == Constants.COMPOSE_FORWARD) {
                cmm.setMessageId(-1); // this is a new message
                cmm.setReplyFwdMsgId(currMsg.getMessageId());
            }
            if (mode != Constants.COMPOSE_FORWARD) {
                cmm.setBody(currMsg.getBody());
            }
        }

        cmm.setComposeType(mode);
    }

    public MessageModel getMessageModel() {
        return cmm;
    }

    /**
     * Rebuilds both attachment lists from cmm. Replies lose all attachments. Entries marked
     * deleted are skipped. Image attachments get a thumbnail, which is loaded from the server only
     * when it is missing and the file is not local.
     */
    private synchronized void processAttachments() {
        attThumbsList.removeAllViews();
        attFilesList.removeAllViews();

        if (cmm.getComposeType() == Constants.COMPOSE_REPLY || cmm.getComposeType() == Constants.COMPOSE_REPLYALL) {
            // clear attachments for reply - it is not supposed to have any
            cmm.getAttachments().clear();
        } else if (cmm.getAttachments() != null && !cmm.getAttachments().isEmpty()) {
            for (AttachmentModel att : cmm.getAttachments()) {
                if (att.getState() != AttachmentModel.State.MARK_DELETED && att.getState() != AttachmentModel.State.DELETED) {
                    Attachment atv = new Attachment(getActivity(), this);
                    atv.setAttachmentModel(att);
                    if (atv.getAttachment().getContentType().equalsIgnoreCase("image_bmp") || atv.getAttachment().getFileType().equals("images")) {
                        attThumbsList.addView(ComposeUtils.inflateAttachmentView(session, cmm, att, this));
                        // needs thumbnail download
                        if (atv.getAttachment().getThumbnail() == null && att.getState() != AttachmentModel.State.LOCAL) {
                            atv.loadThumbnail(session, true);
                        } else {
                            atv.showThumbnail(true);
                        }
                    } else {
                        attFilesList.addView(ComposeUtils.inflateAttachmentView(session, cmm, att, this));
                    }
                }
            }
        }

        switchAttView();
    }

    /**
     * Empties the recipient and subject fields; the body and attachments are left as they are.
     */
    private void clearFields() {
        msgTo.setText("");
        msgCc.setText("");
        msgBcc.setText("");
        subject.setText("");
    }

    /**
     * A dialog that cannot be cancelled; its OK button closes compose through exitCompose.
     * Failures while building or showing it are only logged.
     */
    private void errorDialog(String sMsg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(sMsg).setTitle(R.string.error).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    exitCompose();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }
    }

    /**
     * Reads the host activity's intent. Text shares add an escaped body, a subject and recipients
     * to cmm; any other shared type goes to uploadAttachment. The action is then reset to "" so
     * the same intent is not handled again on a later start.
     */
    public void processIntentData() {
        if (getActivity() != null && getActivity().getIntent().getAction() != null) {
            Intent intent = getActivity().getIntent();
            String action = intent.getAction();
            this.setFromShareIntent(Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action));
            if (this.isFromShareIntent && intent.getType() != null) {
                if (intent.getType().equals("text/plain") && (intent.hasExtra(Intent.EXTRA_TEXT) || intent.hasExtra(Intent.EXTRA_HTML_TEXT))) {
                    String sharedText;

                    // EXTRA_TEXT is preferred over EXTRA_HTML_TEXT, and both are HTML-escaped
                    // before being appended to the body after two line breaks.
                    if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                        sharedText = encodeText(intent.getStringExtra(Intent.EXTRA_TEXT));
                    } else if (intent.hasExtra(Intent.EXTRA_HTML_TEXT)) {
                        sharedText = encodeText(intent.getStringExtra(Intent.EXTRA_HTML_TEXT));
                    } else {
                        sharedText = "";
                    }

                    if (intent.hasExtra(Intent.EXTRA_SUBJECT)) {
                        cmm.setSubject(intent.getStringExtra(Intent.EXTRA_SUBJECT));
                    }

                    if (intent.getStringArrayExtra(Intent.EXTRA_EMAIL) != null) {

                        cmm.setTo(TextUtils.join(", ", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)));
                    }

                    if (sharedText != null) {
                        cmm.setBody(cmm.getBody() + "<br/><br/>" + sharedText);
                    }
                } else {
                    uploadAttachment(intent);
                }
            }
            getActivity().getIntent().setAction("");
        }
    }

    /**
     * Cancels the notification tagged with this message's id under the default notification id.
     */
    public void cancleErrorNotifications(long messageId) {

        notificator.cancel(Long.toString(messageId), Notificator.DEFAULT_NOTIF_ID);
    }

    /**
     * Only a running draft load is cancelled; it does nothing when no load was started.
     */
    private void cancelDraftTask() {
        if (draftEditTask != null) {
            draftEditTask.cancelTask();
        }
    }

    public boolean isShowingContacts() {
        return bShowingContacts;
    }

    public void setIsShowingContacts(boolean showingContacts) {
        this.bShowingContacts = showingContacts;
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message stops the dialog's teardown from
        // dismissing the fragment when the view is destroyed, for example on rotation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public ComposeJavaScriptInterface getcJsi() {
        return cJsi;
    }

    public void setFromShareIntent(boolean fromShareIntent) {
        this.isFromShareIntent = fromShareIntent;
    }

    /**
     * Called from AttachmentChooserDialog when the user picks the camera.
     */
    @Override
    public void onTakePhoto() {
        dispatchOpenCamera();
    }

    @Override
    public void onChooseFile() {
        chooseFile();
    }

    /**
     * Parses the list as RFC 822 addresses and drops any whose address equals the user's email,
     * ignoring case. Each kept token is followed by ", ", so the result ends in a trailing
     * separator.
     */
    private String getComposeCc(String cc) {
        Rfc822Token[] account = Rfc822Tokenizer.tokenize(cc);
        String result = "";
        for (Rfc822Token token : account) {
            if (!token.getAddress().equalsIgnoreCase(AbvSession.getSession().userProfile.getEmail())) {
                result += token.toString() + ", ";
            }
        }
        return result;
    }

    /**
     * Escapes HTML special characters so the text shows as plain text in the editor; null passes
     * through unchanged.
     */
    private static String encodeText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    private String formatEmails(MultiAutoCompleteTextView field) {
        String value = Utils.tokenizeEmails(field.getText().toString());
        int lastIndex = value.lastIndexOf(",");
        if (lastIndex > 0) {
            value = value.substring(0, lastIndex);
        }

        field.setText(value);

        return value;
    }

    private void formatAddrBookContacts(MultiAutoCompleteTextView field, StringBuilder newContactsText) {
        String currentText = field.getText().toString();

        currentText = (!currentText.endsWith(",")) ? currentText + "," : currentText;

        currentText += newContactsText.toString();

        currentText = Utils.tokenizeEmails(currentText);

        field.setText(currentText);
        field.setSelection(field.length());
    }

}
