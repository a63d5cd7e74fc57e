/*
 * Shows one mail message: a short and a detailed header, the body in a web view, attachments, and
 * a footer of actions. The message arrives through the arguments built by newInstance or through
 * saved state, and onCreateView passes it to openMessage. openMessage either renders a local copy
 * at once or starts GetMessageTask; on HTTP OK, onMessageLoaded merges the result into the
 * session's folder cache and processMessage fills the views. The footer buttons and popup menus
 * lead to performAction or replyToMessage, which hand the work to the MainActivity returned by
 * AbvSession.getContext(). The Session read in onCreateView is shared with that activity (current
 * folder, multipane flag, selected items, folder cache), so onCreateView has to run before
 * onResume or any action.
 */
package bg.abv.andro.emailapp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.GetMessageTask;
import bg.abv.andro.emailapp.compose.ComposeUtils;
import bg.abv.andro.emailapp.dialog.AbvErrorDialog;
import bg.abv.andro.emailapp.dialog.FolderConfirmDialog;
import bg.abv.andro.emailapp.gtm.Gtm;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.listeners.FolderConfirmListener;
import bg.abv.andro.emailapp.listeners.PopMenuClickListener;
import bg.abv.andro.emailapp.model.AttachmentModel;
import bg.abv.andro.emailapp.model.FolderItem;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.network.InternetConnectionChecker;
import bg.abv.andro.emailapp.network.NetworkChangeReceiver;
import bg.abv.andro.emailapp.offline.CachedEmailList;
import bg.abv.andro.emailapp.other.AbvExceptionHandler;
import bg.abv.andro.emailapp.other.AbvScrollView;
import bg.abv.andro.emailapp.other.AbvWebView;
import bg.abv.andro.emailapp.other.AbvWebViewClient;
import bg.abv.andro.emailapp.other.Attachment;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.PopupOptionsMenu;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.net.HttpURLConnection;

/**
 * Implements PopMenuClickListener so choices in the reply and spam popups come back to
 * onPopupItemClicked.
 */
public class OpenMessageFragment extends Fragment implements PopMenuClickListener {

    private AbvWebView webViewMessage;
    private AbvScrollView openMessageContent;
    private Button btnExpandHeader;
    private Button btnCollapseHeader;
    private Button btnCollapseHeaderExp;
    private Button btnOpenMsgBack;

    private View view;
    private LinearLayout openMessageFooter;
    private Button btnReply;
    private Button btnMark;
    private Button btnMove;
    private Button btnSpam;
    private Button btnDelete;

    /**
     * True when the message was opened from a notification. It selects the analytics page path,
     * makes goBack reload the inbox, and makes a load error go straight back without a dialog.
     */
    private Boolean isNotifMsg = false;

    /**
     * The message on screen. It stays null until onCreateView reads the arguments or saved state,
     * and showErrorLoadingMessage sets it back to null.
     */
    private MessageModel msgItem;

    // Header fields
    private TextView tvFromShort;
    private TextView tvToShort;
    private TextView tvShortDate;
    private TextView tvFrom;
    private TextView tvFromEmail;
    private TextView tvCc;
    private TextView tvTo;
    private TextView tvDate;
    private TextView tvSubject;
    private RelativeLayout openMsgHeader;
    private RelativeLayout openMsgHeaderExpanded;
    private ImageView ivExpandImg;
    private ImageView ivCollapseImg;
    private LinearLayout fromLayout;

    private TextView folderLabel;

    /**
     * True while the reading area fills the screen with header and footer hidden. It is not
     * written to saved state, so a recreated fragment starts collapsed.
     */
    private boolean isExpanded = false;

    /**
     * The most recent load, kept so goBack can cancel it.
     */
    private GetMessageTask getMessageTask;

    private InternetConnectionChecker internetConnectionChecker;

    /**
     * Taken from MainActivity in onCreateView. onResume and every action dereference it, so they
     * rely on the view having been created first.
     */
    private Session session = null;

    /**
     * Puts the message and the notification flag in the arguments under the same keys that
     * onSaveInstanceState uses.
     */
    public static OpenMessageFragment newInstance(MessageModel msg, boolean isNotif) {

        OpenMessageFragment fragment = new OpenMessageFragment();

        Bundle args = new Bundle();
        args.putParcelable("messagemodel", msg);
        args.putBoolean("isnotifmsg", isNotif);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so the inputs
     * travel through setArguments and not through constructor parameters.
     */
    public OpenMessageFragment() {
        this.msgItem = null;
        internetConnectionChecker = new InternetConnectionChecker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Thread.setDefaultUncaughtExceptionHandler replaces the process-wide default handler. It
        // applies to every thread that has no handler of its own, and each creation of this
        // fragment installs it again.
        super.onCreate(savedInstanceState);

        //== Set up exception handler
        Thread.setDefaultUncaughtExceptionHandler(new AbvExceptionHandler(getActivity()));
    }

    @Override
    public void onPause() {
        super.onPause();

        // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
        // one, so onResume has to call resumeTimers to balance it.
        if (webViewMessage != null) {
            webViewMessage.onPause();
            webViewMessage.pauseTimers();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (webViewMessage != null) {
            webViewMessage.onResume();
            webViewMessage.resumeTimers();
        }

        // Reapplies the saved expanded state each time the fragment resumes. This also resets the
        // footer, which the folder check below may then hide again, so that check has to come
        // after this step.
        if (isExpanded) {
            expandHeader();
        } else {
            collapseHeader();
        }

        // Set up hardware back button listener
        view.setFocusableInTouchMode(true);
        // The root view only receives key events while it holds focus, so it is made focusable in
        // touch mode and asked for focus before the listener is attached.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacting only to ACTION_UP handles each press once, not on both down and up.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {

                    // If header is expanded collapse it
                    if (isExpanded) {
                        collapseHeader();
                        ((MainActivity) AbvSession.getContext()).expandOpenMessage(false);
                        return true;
                    }

                    // if not in mutlipane mode - go back to inbox
                    if (!session.isMultipane) {
                        goBack();
                        return true;
                    }
                }

                return false;
            }
        });

        // if displayed message belongs to Outbox folder - hide footer
        if (session.currFolderId == Constants.FOLDER_DRAFT_ID) {
            openMessageFooter.setVisibility(View.GONE);

            enableViews(openMessageContent, false);

            btnExpandHeader.setEnabled(false);
            btnExpandHeader.setVisibility(View.GONE);
        } else {
            // In every other folder the footer is hidden only while reading is expanded.
            openMessageFooter.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The session has to be fetched before any other step here, because the layout choices
        // below read it.
        session = getSession();
        // Marks a message as open in the session. goBack clears the flag.
        session.setOpenMessage(true);

        view = inflater.inflate(R.layout.fragment_openmessage, container, false);

        openMessageContent = view.findViewById(R.id.openMsgContent);

        btnOpenMsgBack = view.findViewById(R.id.btnOpenMsgBack);

        folderLabel = view.findViewById(R.id.txtOpenMsgFolderLabel);

        // In multipane mode the list sits beside the message, so the back button and folder label
        // are hidden. In single-pane mode the label shows either the search label or the current
        // folder name.
        if (session.isMultipane) {
            btnOpenMsgBack.setVisibility(View.GONE);
            folderLabel.setVisibility(View.GONE);
        } else {
            btnOpenMsgBack.setVisibility(View.VISIBLE);
            btnOpenMsgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });

            folderLabel.setVisibility(View.VISIBLE);

            if (session.isSearchActive) {
                folderLabel.setText(R.string.lbl_search);
            } else {
                folderLabel.setText(session.currFolderName);
            }
        }

        // Buttons
        btnExpandHeader = view.findViewById(R.id.btnOpenMsgExpand);
        // Ignored until a message has been set, so an empty view cannot enter expanded mode.
        btnExpandHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gtm.pushClick(getActivity(), "readmessage-expand");
                if (msgItem != null) {
                    expandHeader();
                }
            }
        });

        btnCollapseHeader = view.findViewById(R.id.btnOpenMsgCollapse);
        btnCollapseHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseHeader();
            }
        });

        btnCollapseHeaderExp = view.findViewById(R.id.btnOpenMsgCollapseExp);
        btnCollapseHeaderExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseHeader();
            }
        });

        //Header
        tvFromShort = view.findViewById(R.id.openMsgFromShort);
        tvToShort = view.findViewById(R.id.openMsgToShort);
        tvShortDate = view.findViewById(R.id.openMsgShortDate);

        // These two images switch between the short and the detailed header inside the header
        // area. The switch is separate from the full-screen expanded mode set by expandHeader.
        ivExpandImg = view.findViewById(R.id.openMsgExpandImg);
        ivExpandImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandMsgHeader();
            }
        });

        fromLayout = view.findViewById(R.id.fromLayout);
        tvFrom = view.findViewById(R.id.openMsgFrom);
        tvFromEmail = view.findViewById(R.id.openMsgFromEmail);
        tvTo = view.findViewById(R.id.openMsgTo);
        tvCc = view.findViewById(R.id.openMsgCc);
        tvDate = view.findViewById(R.id.openMsgDate);

        ivCollapseImg = view.findViewById(R.id.openMsgCollapseImg);
        ivCollapseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseMsgHeader();
            }
        });

        tvSubject = view.findViewById(R.id.openMsgSubject);
        openMsgHeader = view.findViewById(R.id.openMsgHeader);
        openMsgHeaderExpanded = view.findViewById(R.id.openMsgHeaderExpanded);
        // Footer
        openMessageFooter = view.findViewById(R.id.openMsgFooter);
        //reply button
        btnReply = view.findViewById(R.id.btnReply);
        // The popup is built once per view. Its item clicks reach onPopupItemClicked through the
        // listener passed here as this.
        final PopupOptionsMenu replyMenu = new PopupOptionsMenu(this.getContext(), btnReply, R.menu.menu_replyoptions, null, this);
        btnReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyMenu.show();
            }
        });

        //mark button
        btnMark = view.findViewById(R.id.btnMark);
        btnMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(Constants.MESSAGE_MARK);
            }
        });

        //move button
        btnMove = view.findViewById(R.id.btnMove);
        btnMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(Constants.MESSAGE_MOVE);
            }
        });

        //spam button
        btnSpam = view.findViewById(R.id.btnSpam);
        final PopupOptionsMenu popupOptionsSpam = new PopupOptionsMenu(this.getContext(), btnSpam, R.menu.menu_spam_options, null, this);
        btnSpam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items 0 and 1 of the spam menu are shown one at a time depending on the folder,
                // so this relies on the item order in the menu resource. Both items lead to the
                // same spam toggle action.
                if (session.currFolderId == Constants.FOLDER_SPAM_ID) {
                    popupOptionsSpam.getMenu().getItem(0).setVisible(false);
                    popupOptionsSpam.getMenu().getItem(1).setVisible(true);
                } else {
                    popupOptionsSpam.getMenu().getItem(0).setVisible(true);
                    popupOptionsSpam.getMenu().getItem(1).setVisible(false);
                }
                popupOptionsSpam.show();
            }
        });
        // The icon is chosen once, when the view is created, from the folder current at that
        // moment.
        if (session.currFolderId == Constants.FOLDER_SPAM_ID) {
            btnSpam.setBackgroundResource(R.drawable.icons_big_nospam);
        } else {
            btnSpam.setBackgroundResource(R.drawable.button_spam);
        }

        //delete button
        btnDelete = view.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction(Constants.MESSAGE_DELETE);
            }
        });
        // Each new view starts with cleared cache, form data and history, and with JavaScript and
        // automatic windows turned off. A wide viewport combined with overview mode fits wide HTML
        // mail to the screen width. An initial scale of 0 leaves the zoom to the WebView's
        // default, and pinch zoom stays on while the on-screen zoom buttons are hidden.
        webViewMessage = view.findViewById(R.id.webViewMessage);
        webViewMessage.setWebViewClient(new AbvWebViewClient());
        webViewMessage.clearCache(true);
        webViewMessage.clearFormData();
        webViewMessage.clearHistory();
        webViewMessage.clearMatches();
        webViewMessage.getSettings().setJavaScriptEnabled(false);
        webViewMessage.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webViewMessage.getSettings().setDisplayZoomControls(false);
        webViewMessage.getSettings().setLoadWithOverviewMode(true);
        webViewMessage.setInitialScale(0);
        webViewMessage.getSettings().setUseWideViewPort(true);
        webViewMessage.getSettings().setBuiltInZoomControls(true);
        // The scroll view is given the web view it contains.
        openMessageContent.setAbvWebView(webViewMessage);

        // If a fragment is recreated get data from saved instance state; a view rebuilt from the
        // back stack keeps the message the fragment holds
        if (savedInstanceState == null && msgItem == null) {
            msgItem = getArguments().getParcelable("messagemodel");
            isNotifMsg = getArguments().getBoolean("isnotifmsg");
            // Clearing the arguments means they cannot supply the message a second time. That is
            // why the branch also needs msgItem to be null: when the view is rebuilt from the back
            // stack, savedInstanceState is null but msgItem is already set, so neither branch runs
            // and the held message is kept.
            getArguments().clear();
        } else if (savedInstanceState != null) {
            msgItem = savedInstanceState.getParcelable("messagemodel");
            // After recreation the live instance is looked up again in the session's folder cache
            // by folder id and message id, so later changes made through the session are seen. A
            // message no longer cached stays the saved copy; none is saved after a load error.
            FolderItem folder = msgItem == null ? null : session.foldersList.getFolder(msgItem.getFolderId());
            if (folder != null && folder.getMessageList().containsKey(msgItem.getMessageId())) {
                msgItem = folder.getMessageList().get(msgItem.getMessageId());
            }

            isNotifMsg = savedInstanceState.getBoolean("isnotifmsg");
        }

        // With no message nothing is loaded, and the views keep their layout defaults.
        if (msgItem != null) {
            openMessage(msgItem, isNotifMsg);
        }

        return view;
    }

    // Save fragment state for recreation purposes
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // This may store null after a load error, and the restore branch in onCreateView copes
        // with that.
        outState.putParcelable("messagemodel", msgItem);
        outState.putBoolean("isnotifmsg", isNotifMsg);
    }

    /**
     * The parameter shadows the field. The field is only set when it is still null, while the load
     * uses the parameter; from onCreateView both refer to the same object. A local message is
     * rendered from the cache without the network. Otherwise it is fetched from the current folder
     * with the user's block-images setting, and the offline and force-reload flags are set.
     */
    private void openMessage(MessageModel msgItem, boolean isNotifMsg) {

        this.isNotifMsg = isNotifMsg;

        if (this.msgItem == null) {
            this.msgItem = msgItem;
        }

        if (msgItem.isLocal()) {
            loadCachedMessage(msgItem.getMessageId(), msgItem.getType(), msgItem.isMessageRetrived());
        } else {
            getMessage(session.currFolderId, msgItem.getMessageId(), msgItem.getType(), session.userSettings.isBlockImages(), true, true, msgItem.isMessageRetrived());
        }

        // The page view is logged after the load has been started. It does not wait for the load
        // to finish.
        setUpOpenMessageMultipane(isNotifMsg);
    }

    /**
     * Picks one of four page paths: reading pane on the right or off, each with or without the
     * notification suffix.
     */
    private void setUpOpenMessageMultipane(boolean isNotifMsg) {
        if (session.isMultipane) {
            if (isNotifMsg) {
                Gtm.pushPageView(getActivity(), "/readmessage/reading-pane-on-right/root-notification");
            } else {
                Gtm.pushPageView(getActivity(), "/readmessage/reading-pane-on-right");
            }
        } else {
            if (isNotifMsg) {
                Gtm.pushPageView(getActivity(), "/readmessage/reading-pane-off/root-notification");
            } else {
                Gtm.pushPageView(getActivity(), "/readmessage/reading-pane-off");
            }
        }

    }

    /**
     * Swaps the short header for the detailed one.
     */
    private void expandMsgHeader() {
        openMsgHeader.setVisibility(View.GONE);
        openMsgHeaderExpanded.setVisibility(View.VISIBLE);
    }


    private void collapseMsgHeader() {
        openMsgHeader.setVisibility(View.VISIBLE);
        openMsgHeaderExpanded.setVisibility(View.GONE);
    }

    /**
     * Hides the top bar and the footer, shows both collapse buttons, and asks the activity to
     * expand the message area. collapseHeader undoes each of these steps.
     */
    private void expandHeader() {
        view.findViewById(R.id.header_openmessage).setVisibility(View.GONE);
        view.findViewById(R.id.openMsgFooter).setVisibility(View.GONE);

        btnCollapseHeader.setVisibility(View.VISIBLE);
        btnCollapseHeaderExp.setVisibility(View.VISIBLE);

        ((MainActivity)AbvSession.getContext()).expandOpenMessage(true);

        isExpanded = true;
    }

    private void collapseHeader() {
        view.findViewById(R.id.header_openmessage).setVisibility(View.VISIBLE);

        view.findViewById(R.id.openMsgFooter).setVisibility(View.VISIBLE);

        btnCollapseHeader.setVisibility(View.GONE);
        btnCollapseHeaderExp.setVisibility(View.GONE);

        ((MainActivity)AbvSession.getContext()).expandOpenMessage(false);

        isExpanded = false;
    }

    /**
     * This runs after a load finishes, possibly after the fragment has been detached. The guard is
     * needed because getString and getResources throw IllegalStateException on a detached
     * fragment.
     */
    public void processMessage(final int type) {

       if (isAdded() && (getActivity() != null)) {

           //mark message as read
           Utils.markMessageRead(getActivity(), session, msgItem.getMessageId());
           // The short header is made visible and the detailed one hidden. initFrom then colours
           // the sender according to contact status.
           initHeader();
           initHeaderExp();
           initFrom();

           //set Subject
           tvSubject.setText("".equals(msgItem.getSubject()) ? getString(R.string.no_subject) : msgItem.getSubject());

           // Message body
           openMessageContent.setVisibility(View.VISIBLE);

           // A body that is empty after trimming hides the web view. Otherwise the viewport meta
           // tag is put in front of the body so the page lays out at device width.
           if (msgItem.getBody().trim().equals("")) {
               webViewMessage.setVisibility(View.GONE);
           } else {
               webViewMessage.loadDataWithBaseURL(null, "<head><meta name=\"viewport\" content=\"width=device-width\"></head>" + msgItem.getBody(), "text/html", "UTF-8", null);
               webViewMessage.setVisibility(View.VISIBLE);
           }

           TextView btnLoadImages;
           btnLoadImages = view.findViewById(R.id.openMsgBlockedImages);

           // Loads the message again with image blocking turned off, using the message's own
           // folder id. In the draft folder this bar shows a sending notice instead, so the click
           // does nothing there.
           btnLoadImages.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (session.currFolderId != Constants.FOLDER_DRAFT_ID) {
                       if (msgItem != null) {
                           getMessage(msgItem.getFolderId(), msgItem.getMessageId(), msgItem.getType(), false, true, true, msgItem.isMessageRetrived());
                       }
                   }

               }
           });

           TextView btnIsPhishing = view.findViewById(R.id.openMsgIsPhishing);

           // The intent opens the advice page in whatever app handles ACTION_VIEW for that
           // address.
           final Intent intent = new Intent();
           intent.setAction(Intent.ACTION_VIEW);
           intent.setData(Uri.parse("https://blog.mail.example/phishing-advice/"));

           btnIsPhishing.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   startActivity(intent);
               }
           });

           // The phishing notice, with its text built from an HTML string resource, is shown for
           // messages flagged as phishing.
           if (msgItem.isPhishing()) {
               view.findViewById(R.id.openMsgIsPhishingLayout).setVisibility(View.VISIBLE);
               btnIsPhishing.setText(Html.fromHtml(getText(R.string.phishing_message).toString()));
               btnIsPhishing.setVisibility(View.VISIBLE);
           }

           // Display message or sending in progress
           if (session.currFolderId == Constants.FOLDER_DRAFT_ID) {
               btnLoadImages.setText(R.string.lbl_sending_msg);
               view.findViewById(R.id.openMsgBlockedImagesLayout).setVisibility(View.VISIBLE);

           } else {
               // Is message blocked images
               if (msgItem.isHasBlockedImgs()) {
                   btnLoadImages.setText(R.string.lbl_images_blocked);
                   view.findViewById(R.id.openMsgBlockedImagesLayout).setVisibility(View.VISIBLE);
               } else {
                   btnLoadImages.setText("");
                   view.findViewById(R.id.openMsgBlockedImagesLayout).setVisibility(View.GONE);
               }
           }

           // Attachments
           if (msgItem.getAttachementsCount() > 0) {
               processAttachments(msgItem);
               view.findViewById(R.id.openMsgAttachmentsView).setVisibility(View.VISIBLE);
               view.findViewById(R.id.openMsgAttImage).setVisibility(View.VISIBLE);
           } else {
               view.findViewById(R.id.openMsgAttachmentsView).setVisibility(View.GONE);
               view.findViewById(R.id.openMsgAttImage).setVisibility(View.GONE);
           }

           // Scroll to the top of the message
           openMessageContent.scrollTo(0, 0);
       }
    }

    /**
     * Both lists are emptied first, so calling this again for a reload does not add duplicate
     * rows. An attachment counts as an image when its content type is "image_bmp" (any case) or
     * its file type is "images". Example: two images, one document and one deleted file give two
     * thumbnails, one list row and the plural label, because 3 is not 1.
     */
    private void processAttachments(MessageModel msgItem) {

        int numImagesAttachment = 0;
        int numOtherAttachment = 0;

        final LinearLayout thumbnailsList = view.findViewById(R.id.openMsgThumbnailList);
        final LinearLayout attachmentList = view.findViewById(R.id.openMsgAttachmentsList);

        thumbnailsList.removeAllViews();
        attachmentList.removeAllViews();

        boolean isImageAttachment;
        for (int i = 0; i < msgItem.getAttachments().size(); i++) {
            // Attachments that are deleted or marked for deletion are never shown, nor counted
            // for the singular/plural label below.
            if (msgItem.getAttachments().get(i).getState() == AttachmentModel.State.MARK_DELETED
                    || msgItem.getAttachments().get(i).getState() == AttachmentModel.State.DELETED) {
                continue;
            }

            // Decide whether the attachment is shown as an image thumbnail
            Attachment attachment = new Attachment(getActivity(), this);
            attachment.setAttachmentModel(msgItem.getAttachments().get(i));

            isImageAttachment = attachment.getAttachment().getContentType().equalsIgnoreCase("image_bmp") ||
                    attachment.getAttachment().getFileType().equals("images");

            if (isImageAttachment) {
                thumbnailsList.addView(ComposeUtils.inflateAttachmentView(session, msgItem, msgItem.getAttachments().get(i), this));
                numImagesAttachment++;

                // Load thumbnail unless it has been loaded before
                if (attachment.getAttachment().getThumbnail() == null) {
                    (attachment.getAttachment().getView().findViewById(R.id.imgLoadProgress)).setVisibility(View.VISIBLE);
                    attachment.loadThumbnail(session, true);
                } else {
                    attachment.showThumbnail(false);
                }
            } else {
                attachmentList.addView(ComposeUtils.inflateAttachmentView(session, msgItem, msgItem.getAttachments().get(i), this));
                numOtherAttachment++;
            }
        }

        // These sections are only switched on here, never switched off.
        if (numImagesAttachment > 0) {
            view.findViewById(R.id.openMsgThumbnailView).setVisibility(View.VISIBLE);
        }

        if (numOtherAttachment > 0) {
            view.findViewById(R.id.openMsgAttachmentsList).setVisibility(View.VISIBLE);
        }

        TextView lblAttachments = view.findViewById(R.id.lblOpenMsgAttachments);

        // The label counts the attachments shown, deleted items left out.
        if (numImagesAttachment + numOtherAttachment == 1) {
            lblAttachments.setText(getString(R.string.lbl_attached_file));
        } else {
            lblAttachments.setText(getString(R.string.lbl_attached_files));
        }
    }

    /**
     * The message is looked up by id in the current folder's message map. An existing entry
     * replaces msgItem, so other screens that hold that instance see the update; otherwise this
     * object is added to the map. This needs the session to have a folder for currFolderId.
     */
    public void onMessageLoaded(AbvAsyncResult result, int type) {

        // Use the cached message if present, otherwise add this one to the cache list
        if (session.foldersList.getFolder(session.currFolderId).getMessageList().containsKey(msgItem.getMessageId())) {
            msgItem = session.foldersList.getFolder(session.currFolderId).getMessageList().get(msgItem.getMessageId());
        } else {
            session.foldersList.getFolder(session.currFolderId).getMessageList().put(msgItem.getMessageId(), msgItem);
        }

        // Attachments are cleared before parsing so that reading the JSON into the same object
        // does not pile up attachments from earlier loads.
        msgItem.getAttachments().clear();

        msgItem = JsonUtil.getMessage(result.getResult(), msgItem);

        // Empty message object
        if (msgItem == null) {
            // A null result from parsing means the message no longer exists. The user gets a toast
            // and leaves the screen.
            Toast.makeText(getActivity(), R.string.email_does_not_exist, Toast.LENGTH_LONG).show();
            getActivity().onBackPressed();

            return;
        }

        // Marks the message as fetched, so a later failed fetch can fall back to this copy, and
        // records its id in the offline cache list.
        msgItem.setMessageRetrived(true);

        CachedEmailList.put(session, msgItem.getMessageId());

        processMessage(msgItem.getType());
    }

    /**
     * Maps the chosen menu id to a compose type. Any other id reaches composeMessage with type -1,
     * and onPopupItemClicked sends every id that is not spam or phishing here.
     */
    private void replyToMessage(int option) {
        int type = -1;

        switch (option) {
            case R.id.menu_forward:
                Gtm.pushClick(getActivity(), "readmessage-forward");
                type = Constants.COMPOSE_FORWARD;
                break;

            case R.id.menu_reply:
                Gtm.pushClick(getActivity(), "readmessage-reply");
                type = Constants.COMPOSE_REPLY;
                break;

            case R.id.menu_replytoall:
                Gtm.pushClick(getActivity(), "readmessage-reply-all");
                type = Constants.COMPOSE_REPLYALL;
                break;
        }


        ((MainActivity)AbvSession.getContext()).composeMessage(msgItem,type, false);
    }

    /**
     * Opens the add-contact screen filled in with the sender's name and address, under the tag
     * "contactadd".
     */
    private void addToContacts(String name, String email) {

        ContactAddFragment contactFragment = ContactAddFragment.newInstance(name, email);

        ((MainActivity)AbvSession.getContext()).showFragment(contactFragment, "contactadd", true);
    }

    /**
     * Fills the one-line header with the sender, the short recipient list and the short date.
     */
    private void initHeader() {
        openMsgHeader.setVisibility(View.VISIBLE);
        tvFromShort.setText(msgItem.getFrom());
        tvToShort.setText(msgItem.getShortTo());
        tvShortDate.setText(msgItem.getDate());
    }

    /**
     * The sender address is hidden when it equals the display name. In To and Cc, angle brackets
     * are removed and line breaks become ", ". Example: "a,\nb" turns into "a, b", and "a, \nb"
     * also turns into "a, b". A Cc that is empty or only spaces hides both the field and its
     * label.
     */
    private void initHeaderExp() {
        openMsgHeaderExpanded.setVisibility(View.GONE);
        tvFrom.setText(msgItem.getFrom());
        tvFromEmail.setText(msgItem.getEmail());
        tvFromEmail.setVisibility((msgItem.getFrom().equals(msgItem.getEmail())) ? View.GONE : View.VISIBLE);
        tvTo.setText(Utils.tokenizeOpenMsgEmails(msgItem.getTo()).replaceAll("[<>]", "").replaceAll("\n|,\n|, \n", ", "));
        if (msgItem.getCc().trim().equals("")) {
            view.findViewById(R.id.labelOpenMsgCc).setVisibility(View.GONE);
            tvCc.setVisibility(View.GONE);
        } else {
            tvCc.setText(Utils.tokenizeOpenMsgEmails(msgItem.getCc()).replaceAll("[<>]", "").replaceAll("\n|,\n|, \n", ", "));
            tvCc.setVisibility(View.VISIBLE);
            view.findViewById(R.id.labelOpenMsgCc).setVisibility(View.VISIBLE);
        }
        tvDate.setText(msgItem.getRawdate());
    }

    /**
     * A sender whose address is the literal string "null", or who is already a contact, is shown
     * plainly. Otherwise the short name, full name and address are coloured green, and clicking
     * the short name or the sender row opens add-contact.
     */
    private void initFrom() {

        if (msgItem.getEmail().equals("null") || msgItem.isFromInContacts()) {
            updateFrom();
        } else {
            tvFromShort.setTextColor(ResourcesCompat.getColor(getResources(), R.color.green, null));
            tvFromShort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check is made again at click time because the message may have changed
                    // since the listener was attached.
                    if (!msgItem.getEmail().equals("null") && !msgItem.getEmail().isEmpty()) {
                        addToContacts(msgItem.getFrom(), msgItem.getEmail());
                    }
                }
            });

            tvFrom.setTextColor(ResourcesCompat.getColor(getResources(), R.color.green, null));
            tvFromEmail.setTextColor(ResourcesCompat.getColor(getResources(), R.color.green, null));

            fromLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!msgItem.getEmail().equals("null") && !msgItem.getEmail().isEmpty()) {
                        addToContacts(msgItem.getFrom(), msgItem.getEmail());
                    }
                }
            });
        }
    }

    /**
     * Update 'From' to be with no link and default color.
     */
    public void updateFrom() {
        // The null checks let this run before onCreateView has built the views. msgItem is
        // dereferenced without a check at the end, so a message must already be set.
        if (fromLayout != null) {
            fromLayout.setOnClickListener(null);
        }

        if (tvFrom != null) {
            tvFrom.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_text1, null));
            tvFrom.invalidate();
        }

        if (tvFromEmail != null) {
            tvFromEmail.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_text1, null));
            tvFromEmail.invalidate();
        }

        if (tvFromShort != null) {
            tvFromShort.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_text1, null));
            tvFromShort.setOnClickListener(null);
            tvFromShort.invalidate();
        }

        // Setting the flag makes initFrom keep the plain style the next time the message is
        // rendered.
        msgItem.setFromInContacts(true);
    }

    /**
     * Runs only with a network connection and a message. Otherwise an error dialog is shown and
     * nothing is selected. The message id is added to session.itemsSelected before the chosen
     * action is handed to the activity, and the id is passed as a string together with this
     * fragment.
     */
    private void performAction(int action) {

        // Check for internet connection
        if (NetworkChangeReceiver.isConnected(getActivity()) && (msgItem != null)) {
            session.itemsSelected.add(msgItem.getMessageId());

            switch (action) {
                case Constants.MESSAGE_MARK:
                    Gtm.pushClick(getActivity(), "readmessage-mark");

                    ((MainActivity)AbvSession.getContext()).markMessages(this, String.valueOf(msgItem.getMessageId()), false);

                    // In single-pane mode, marking also unlocks the navigation drawer and leaves
                    // the message.
                    if (!session.isMultipane) {
                        ((MainActivity)AbvSession.getContext()).unlockNavDrawer();
                        getActivity().onBackPressed();
                    }
                    break;

                case Constants.MESSAGE_MOVE:
                    Gtm.pushClick(getActivity(), "readmessage-move");

                    ((MainActivity)AbvSession.getContext()).moveMessages(this, String.valueOf(msgItem.getMessageId()));
                    break;

                case Constants.MESSAGE_SPAM_NOSPAM:
                    // In the spam folder the action means "not spam" (isSpam false); in any other
                    // folder it marks the message as spam.
                    boolean isSpam = false;
                    if (session.currFolderId == Constants.FOLDER_SPAM_ID) {
                        Gtm.pushClick(getActivity(), "readmessage-not-spam");
                    } else {
                        Gtm.pushClick(getActivity(), "readmessage-spam");
                        isSpam = true;
                    }

                    ((MainActivity)AbvSession.getContext()).spamMessages(this, String.valueOf(msgItem.getMessageId()), isSpam);
                    break;

                case Constants.MESSAGE_DELETE:
                    Gtm.pushClick(getActivity(), "readmessage-delete");

                    ((MainActivity)AbvSession.getContext()).deleteMessages(this, session.currFolderId, String.valueOf(msgItem.getMessageId()));
                    break;
                case Constants.MESSAGE_PHISHING:
                    // Phishing asks for confirmation first. Confirming sends the whole selection
                    // list to the activity; cancelling empties the selection that was just filled.
                    final FolderConfirmDialog fcd = new FolderConfirmDialog(this.getContext());
                    fcd.setMessage(new SpannableString(getString(R.string.phising_confirm_msg)));
                    fcd.setBtnConfirmText(getString(R.string.btnConfirm));
                    fcd.setBtnCancleText(getString(R.string.btnCancel));
                    fcd.setCallBack(new FolderConfirmListener() {
                        @Override
                        public void onConfirm() {
                            fcd.dismiss();
                            Gtm.pushClick(AbvSession.getContext(), "readmessage-phishing");
                            MainActivity mainActivity = (MainActivity) AbvSession.getContext();
                            mainActivity.phishingMessages(OpenMessageFragment.this, Utils.messageList(session.itemsSelected));
                        }

                        @Override
                        public void onCancel() {
                            fcd.dismiss();
                            session.itemsSelected.clear();
                        }
                    });

                    fcd.show();
                    break;
            }
        } else {
            new AbvErrorDialog(getActivity(), getString(R.string.error_no_network)).show();
        }
    }

    /**
     * Fetches the message asynchronously. On HTTP OK the result goes to onMessageLoaded. On any
     * other status, a message that was fetched before falls back to its cached copy; otherwise the
     * error text is shown. Example: a 503 with isRetrived true calls loadCachedMessage(messageId,
     * type, true).
     */
    private void getMessage(long folderId, final long messageId, final int type, boolean blockImages, boolean offline, boolean forceReloadCache, final boolean isRetrived) {
        getMessageTask = new GetMessageTask(getActivity(), session, new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object result) {

                AbvAsyncResult res = (AbvAsyncResult) result;

                if (res.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    onMessageLoaded(res, type);
                } else {
                    if (isRetrived) {
                        loadCachedMessage(messageId, type, true);
                    } else {
                        showErrorLoadingMessage(res.getStatusMessage());

                    }
                }
            }
        });

        getMessageTask.setParams(folderId, messageId, type, blockImages, offline, forceReloadCache);
        getMessageTask.execute();
    }

    /**
     * With updateCache the id moves to the top of the offline cache list. The held message is then
     * rendered, and the activity is asked to mark it with the flag set to true.
     */
    private void loadCachedMessage(long messageId, int type, boolean updateCache) {
        if (updateCache) {
            CachedEmailList.moveTop(session, messageId);
        }

        processMessage(type);

        ((MainActivity)AbvSession.getContext()).markMessages(this, String.valueOf(messageId), true);
    }

    /**
     * With a null msgItem, saved state stores no message. A notification message leaves at once;
     * otherwise the error dialog goes back when it is dismissed.
     */
    private void showErrorLoadingMessage(String message) {
        msgItem = null;

        if (isNotifMsg) {
            getActivity().onBackPressed();
        } else {
            final Context ctx = AbvSession.getContext();

            AbvErrorDialog errorDialog = new AbvErrorDialog(ctx, message);

            errorDialog.getAlertDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Go back when user dismisses the error
                    if (ctx != null) {
                        ((MainActivity) ctx).onBackPressed();
                    }
                }
            });

            errorDialog.show();
        }
    }

    /**
     * Does nothing until onCreateView has found the label.
     */
    public void setTitle(String title) {
        if (folderLabel != null) {
            folderLabel.setText(title);
        }
    }

    /**
     * Clears the open-message flag and cancels any pending load before leaving.
     */
    private void goBack() {
        session.setOpenMessage(false);

        if (getMessageTask != null) {
            getMessageTask.cancelTask();
        }

        // When the message came from a notification, or no inbox fragment exists, the activity
        // loads and bootstraps the inbox before the steps below run.
        if (isNotifMsg || ((MainActivity) AbvSession.getContext()).getInboxFragment() == null) {
            ((MainActivity)AbvSession.getContext()).loadInbox();
            ((MainActivity)AbvSession.getContext()).bootstrap(false);
            ((MainActivity)AbvSession.getContext()).isNotifMessage = true;
        }

        ((MainActivity) AbvSession.getContext()).setShouldLoadInbox(true);
        ((MainActivity) AbvSession.getContext()).unlockNavDrawer();
        ((MainActivity) AbvSession.getContext()).inboxLogToGtm();
        ((MainActivity) AbvSession.getContext()).inboxLoadBanner();

        ((MainActivity) AbvSession.getContext()).removeFragment(this);
        ((MainActivity) AbvSession.getContext()).onBackPressed();

    }

    /**
     * Walks the view tree depth first and sets each child before its parent, turning both enabled
     * and clickable on or off.
     */
    private void enableViews(View rootView, boolean enabled) {
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                enableViews(viewGroup.getChildAt(i), enabled);
            }
        }

        rootView.setEnabled(enabled);
        rootView.setClickable(enabled);
    }

    /**
     * Casts the context from AbvSession to MainActivity, so that context must be a MainActivity or
     * the cast throws ClassCastException.
     */
    public Session getSession() {
        return ((MainActivity)AbvSession.getContext()).getCurrentUserSession();
    }

    @Override
    public void onPopupItemClicked(int itemId) {
        // Spam and not-spam share one action, and phishing has its own. Any other id is treated as
        // a reply option.
        switch (itemId) {
            case R.id.menu_spam:
            case R.id.menu_not_spam:
                performAction(Constants.MESSAGE_SPAM_NOSPAM);
                break;
            case R.id.menu_phishing:
                performAction(Constants.MESSAGE_PHISHING);
                break;
            default:
                replyToMessage(itemId);
        }
    }


}
