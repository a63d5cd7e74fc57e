/*
 * Static helpers for the compose and message screens. They manage per-message directories under
 * the app's files directory and copy picked attachments there in the background, building 100x100
 * thumbnails for images. They inflate attachment rows that remove the file in ComposeFragment and
 * download it elsewhere, and check a new attachment against duplicate names and the user's size
 * quotas. syncDrafts reconciles a local message's attachments with its server copy and is called
 * by CommandSendMessage before upload. copyAttachment sets the file name to the full local path,
 * which removeAttachment matches and the inflated rows trim to its last segment.
 */
package bg.abv.andro.emailapp.compose;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.async.AsyncTaskCompleteListener;
import bg.abv.andro.emailapp.async.CopyAttachmentAsync;
import bg.abv.andro.emailapp.async.CreateThumbnailAsync;
import bg.abv.andro.emailapp.asynctask.DownLoadAttachmentTask;
import bg.abv.andro.emailapp.dialog.AbvErrorDialog;
import bg.abv.andro.emailapp.fragments.ComposeFragment;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.AttachmentModel;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

public class ComposeUtils {

    /**
     * Random UUID string, so each call gives a new id.
     */
    public static String generateMessageId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Builds <files dir>/folderName/layoutName; mkdirs also creates a missing folderName
     * directory.
     */
    public static void createMessageDir(String folderName, String layoutName) {
        File dir = new File(AbvSession.getContext().getFilesDir() + "/" + folderName + "/" + layoutName + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Deletes each direct entry of the directory, then the directory itself; File.delete removes a
     * directory only when it is empty.
     */
    public static void removeMessageDir(String folderName, String layoutName) {
        File dir = new File(AbvSession.getContext().getFilesDir() + "/" + folderName + "/" + layoutName + "/");

        if (dir.exists()) {
            for (File file : dir.listFiles()) {
                file.delete();
            }
            dir.delete();
        }
    }

    /**
     * Removes the directory only when it has no entries at all.
     */
    public static void removeEmptyMessageDir(String folderName, String layoutName) {
        File dir = new File(AbvSession.getContext().getFilesDir() + "/" + folderName + "/" + layoutName + "/");

        if (dir.exists()) {
            if (dir.listFiles().length < 1) {
                dir.delete();
            }
        }
    }

    /**
     * Copies the content at attUri into fileFullPath in the background. Only after a successful
     * copy is the attachment marked LOCAL, which is what makes CommandSendMessage upload it. Its
     * name then becomes the full path, e.g. "dir" and "a.jpg" give "dir/a.jpg". Images also get a
     * thumbnail.
     */
    public static void copyAttachment(Context context, final Uri attUri, final AttachmentModel attachment,
            final String fileFullPath) {
        CopyAttachmentAsync copyAsync = new CopyAttachmentAsync(context, attUri, attachment, fileFullPath,
                new AsyncTaskCompleteListener<Boolean>() {
                    @Override
                    public void onTaskComplete(Boolean result) {
                        if (result) {
                            attachment.setState(AttachmentModel.State.LOCAL);
                            attachment.setFileName(fileFullPath + "/" + attachment.getFileName());

                            if (attachment.getContentType().startsWith("image")
                                    || attachment.getFileType().equals("images")) {
                                createThumbnail(attachment, context);
                            }
                        }
                    }
                });
        copyAsync.execute();

    }

    /**
     * Removes the first attachment whose file name equals pathToDelete. A LOCAL one also loses its
     * file on disk, while a server-side one only leaves the list. The message size shrinks by its
     * size and its row is taken off screen. The iterator's remove is used because the list is
     * being walked; nothing happens when no name matches.
     */
    public static void removeAttachment(MessageModel cmm, String pathToDelete, Fragment fragment) {
        File file = new File(pathToDelete);
        Iterator<AttachmentModel> attItr = cmm.getAttachments().iterator();
        AttachmentModel attModel;

        while (attItr.hasNext()) {
            attModel = attItr.next();
            if (attModel.getFileName().equals(pathToDelete)) {
                if ((attModel.getState() == AttachmentModel.State.LOCAL) && file.exists()) {
                    file.delete();
                }

                cmm.subtractSize(attModel.getFileSize());
                removeAttFromView(attModel.getView(), fragment);
                if ((fragment != null) && (fragment instanceof ComposeFragment)) {
                    ((ComposeFragment)fragment).bAttModified = true;
                }
                attItr.remove();
                break;
            }
        }
    }

    /**
     * Image attachments get a thumbnail row whose ImageView is stored on the attachment, so
     * createThumbnail can fill it later. Other files get a row with name, formatted size and a
     * type icon. Both show only the last path segment of the name.
     */
    public static View inflateAttachmentView(final Session session, final MessageModel model, final AttachmentModel attachment,
                                             final Fragment fragment) {
        View view;
        if (attachment.getContentType().startsWith("image") || attachment.getFileType().equals("images")) {
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.attached_image, null);
            ImageView image = view.findViewById(R.id.imgThumbnail);
            attachment.setImage(image);

            TextView info = view.findViewById(R.id.imageInfo);
            info.setText(attachment.getFileName().substring(attachment.getFileName().lastIndexOf("/") + 1));
        } else {
            view = fragment.getActivity().getLayoutInflater().inflate(R.layout.attached_file, null);
            TextView tvName = view.findViewById(R.id.openMsgAttName);
            TextView tvSize = view.findViewById(R.id.openMsgAttSize);
            ImageView typeImg = view.findViewById(R.id.openMsgAttTypeImg);

            tvName.setText(attachment.getFileName().substring(attachment.getFileName().lastIndexOf("/") + 1));
            tvSize.setText(Utils.calculateSize(attachment.getFileSize()));

            // Looks up a drawable named after the file type, e.g. type "pdf" gives
            // icons_attachments_pdf; getIdentifier returns 0 when none exists.
            int id = fragment.getActivity().getResources()
                    .getIdentifier("icons_attachments_" + attachment.getFileType(),
                    "drawable", fragment.getActivity().getPackageName());

            typeImg.setBackgroundResource(id);
        }

        // In the compose screen the row gets a visible remove button; elsewhere tapping the row
        // downloads the attachment.
        if (fragment instanceof ComposeFragment) {
            final ImageView btnRemoveItem = view.findViewById(R.id.btnRemoveAttachment);
            btnRemoveItem.setTag(Integer.valueOf(attachment.getAttachId()));
            btnRemoveItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAttachment(model, attachment.getFileName(), fragment);
                    btnRemoveItem.setVisibility(View.GONE);
                }
            });

            view.findViewById(R.id.btnRemoveAttachment).setVisibility(View.VISIBLE);

        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComposeUtils.downloadAttachment(fragment.getActivity(), session, attachment);
                }
            });
        }

        // The row is tagged with the file name and kept on the attachment, so removeAttachment can
        // find it and take it out of its parent.
        view.setTag(attachment.getFileName());
        attachment.setView(view);
        return view;
    }

    /**
     * Decodes a 100x100 thumbnail on the shared thread pool, so several can run at once. The
     * attachment's ImageView must already be set, as inflateAttachmentView does; a null bitmap
     * leaves it unchanged.
     */
    public static void createThumbnail(AttachmentModel attachment, Context context) {
        CreateThumbnailAsync createThumbAsync = new CreateThumbnailAsync(context, attachment.getFileName(), 100, 100,
                new AsyncTaskCompleteListener<Bitmap>() {
                    @Override
                    public void onTaskComplete(Bitmap result) {
                        if (result != null) {
                            attachment.setThumbnail(result);
                            attachment.getImage().setImageBitmap(result);
                        }
                    }
                });
        createThumbAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

    }

    /**
     * A view already off screen is left alone and no refresh is made; otherwise the compose
     * fragment's attachment area is switched after removal.
     */
    private static void removeAttFromView(View view, Fragment fragment) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
            updateAttView(fragment);
        }
    }

    private static void updateAttView(Fragment fragment) {
        ((ComposeFragment) fragment).switchAttView();
    }

    /**
     * Runs three checks in order: same name, single-file limit, then total upload space. It
     * returns false at the first failure, after setting the dialog's message and raising its error
     * count; true means all three passed.
     */
    public static boolean checkAttachment(Context context, Session session,
            AttachmentModel attachment, MessageModel model, AbvErrorDialog alertDlg) {
        String attName = attachment.getFileName();
        long attSize = attachment.getFileSize();
        String attNameFromList = "";

        // Check if attachment with same name already exists
        for (AttachmentModel attModel : model.getAttachments()) {
            attNameFromList = attModel.getFileName();
            // Compares only the last path segment of existing attachments, since local ones hold
            // full paths.
            if (attNameFromList.substring(attNameFromList.lastIndexOf("/") + 1).equals(attName)) {
                alertDlg.setMessage(Html.fromHtml(context.getString(R.string.lbl_email_att_exists).replace("#FILENAME#", attName))
                        .toString());
                alertDlg.incErrorCount();
                return false;
            }
        }

        // Check if file size exceeds maximum size
        Long maxAttSizeInMB = (session.userQuotas.getFileSizeAttach() / 1048576);
        String quotaExceeded = context.getString(R.string.lbl_email_att_quota).replace("#FILENAME#", attName)
                .replace("#MAXATTSIZE#", Long.toString(maxAttSizeInMB));
        if (attSize > session.userQuotas.getFileSizeAttach()) {
            alertDlg.setMessage(quotaExceeded);
            alertDlg.incErrorCount();
            return false;
        }

        // Check if the file size exceeds available space
        if (session.userQuotas.getFileUpload() < (model.getAttSize() + attSize)) {
            alertDlg.setMessage(quotaExceeded);
            alertDlg.incErrorCount();
            return false;
        }

        return true;
    }


    /**
     * Starts a download of the attachment by its message, folder and attachment ids, passed as
     * strings; the completion listener does nothing.
     */
    private static void downloadAttachment(final Context context, final Session session,
            final AttachmentModel attachment) {
        DownLoadAttachmentTask downloadAsync = new DownLoadAttachmentTask(context, session,
                new AbvTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(Object result) {
                    }
                });

        downloadAsync.setParams(Long.toString(attachment.getMsgId()), Long.toString(attachment.getFolderId()),
                Long.toString(attachment.getAttachId()), attachment.getFileName(),
                attachment.getFileSize());

        downloadAsync.executeOnExecutor();
    }

    /**
     * Returns the current local time twice: element 0 as yyyy-MM-dd HH:mm:ss and element 1 as
     * HH:mm.
     */
    public static String[] getDate() {
        SimpleDateFormat sdfDateFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        String[] dateSended = new String[2];

        Date date = new Date();
        dateSended[0] = sdfDateFull.format(date);
        dateSended[1] = sdfTime.format(date);
        return dateSended;
    }

    /**
     * Negated current time in milliseconds, so the key is negative and differs from one
     * millisecond to the next. CommandSendMessage treats a message id below 1 as not yet issued by
     * the server.
     */
    public static long generateTempKey() {
        return System.currentTimeMillis() * -1;
    }

    /**
     * Reconciles the local message's attachments with those of its server copy, matched by bare
     * file name. A match takes the server's name, id and size and becomes REMOTE; a REMOTE local
     * one with no match is dropped, and all others are kept. Matched server entries are removed
     * from serverModel's list, so each is used once, and with addImgAtts the leftovers are
     * appended. The size is recomputed from the kept list. Example: local a.pdf (LOCAL) and b.png
     * (REMOTE) against server a.pdf with id 7 leave only a.pdf, REMOTE with id 7.
     */
    public static synchronized void syncDrafts(MessageModel cmm, MessageModel serverModel, boolean addImgAtts) {
        String cmmFileName = "";
        ArrayList<AttachmentModel> newAtts = new ArrayList<>();
        long newDraftSize = 0;
        for (AttachmentModel cmmAtt : cmm.getAttachments()) {
            cmmFileName = Utils.getFileName(cmmAtt.getFileName());
            // The dummy forwarded-message attachment with this fixed name is matched by its
            // extension alone: "(няма тема).eml" becomes ".eml".
            if ((cmmAtt.getContentType().equals("abvdummyfwdatt"))
                    && (cmmFileName.equals("(няма тема).eml"))) {
                cmmFileName = cmmFileName.substring(cmmFileName.indexOf("."));
            }
            boolean same = false;
            for (Iterator<AttachmentModel> itrSrvAtt = serverModel.getAttachments().iterator(); !same && itrSrvAtt.hasNext(); ) {
                AttachmentModel srvAtt = itrSrvAtt.next();
                if (cmmFileName.equals(srvAtt.getFileName())) {
                    cmmAtt.setFileName(srvAtt.getFileName());
                    cmmAtt.setAttachId(srvAtt.getAttachId());
                    cmmAtt.setFileSize(srvAtt.getFileSize());
                    cmmAtt.setState(AttachmentModel.State.REMOTE);

                    itrSrvAtt.remove();
                    same = true;
                }
            }

            // The continue skips both the kept list and the size sum.
            if ((cmmAtt.getState() == AttachmentModel.State.REMOTE) && (!same)) {
                continue;
            }

            newAtts.add(cmmAtt);
            newDraftSize += cmmAtt.getFileSize();
        }

        if (addImgAtts) {
            for (AttachmentModel srvAtt : serverModel.getAttachments()) {
                newAtts.add(srvAtt);
                newDraftSize += srvAtt.getFileSize();
            }
        }

        cmm.setAttachments(newAtts);
        cmm.setAttSize(newDraftSize);
    }
}
