/*
 * Builds a support-request form with an issue-type spinner, title and content fields and one
 * optional image, and sends it through apiClient.submitIssue. onCreateView wires the views and
 * fills the spinner, setupContent registers required-field checks on title and content, and
 * onClick validates them before reading the image, encoding it as Base64 and submitting. A picked
 * image arrives in onActivityResult, which keeps its URI and, on the document path, shows a
 * thumbnail. ImageClearListener resets the package-visible imageUri, imageBase64 and
 * addImageButton when that thumbnail is removed, and the two submit listeners dismiss the
 * fragment's progress dialog.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinButton;
import com.valraren.gamesdk.widgets.ScoinEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ComposeSupportFragment extends BaseFragment implements View.OnClickListener {
    ImageButton addImageButton;
    /**
     * Set only by onActivityResult and cleared by ImageClearListener or a failed thumbnail load;
     * submit reads the image behind it at send time.
     */
    Uri imageUri;
    /**
     * Starts empty, so a request with no picked image sends an empty string; it is overwritten
     * only when an image is encoded at submit.
     */
    String imageBase64 = "";
    private String gameId = "";
    private String serverId = "";
    /**
     * Each document pick clears this list before adding, so it holds only the latest thumbnail.
     */
    private List bitmaps = new ArrayList<>();
    /**
     * Request codes that tell onActivityResult which picker answered: 101 for the pre-KitKat
     * chooser, 102 for the document picker.
     */
    private static int galleryRequestCode = 101,
            documentRequestCode = 102;
    private List issueTypes = new ArrayList<>();
    private Spinner typeSpinner;
    private CardAdapter typeAdapter;
    private ScoinEditText titleInput;
    private ScoinEditText contentInput;
    private ScoinButton submitButton;
    private ScoinButton cancelButton;
    private ImageButton backButton;
    private PhotoAdapter imageAdapter;
    private FormValidator validator;
    private LinearLayoutManager layoutManager;
    private RecyclerView imageRecycler;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_compose_support, container, false);
        this.titleInput = (ScoinEditText) this.rootView.findViewById(R.id.edt_issue_title);
        this.contentInput = (ScoinEditText) this.rootView.findViewById(R.id.edt_issue_content);
        this.typeSpinner = (Spinner) this.rootView.findViewById(R.id.spn_issue_type);
        this.imageRecycler = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);


        // Horizontal, so thumbnails line up in one row; the recycler gets this manager only once
        // an image is shown in onActivityResult.
        this.layoutManager = new LinearLayoutManager(this.context);
        this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        this.submitButton = (ScoinButton) this.rootView.findViewById(R.id.btn_submit);
        this.cancelButton = (ScoinButton) this.rootView.findViewById(R.id.btn_cancel);
        this.addImageButton = (ImageButton) this.rootView.findViewById(R.id.btn_add_image);
        this.backButton = (ImageButton) this.rootView.findViewById(R.id.btn_back);
        // All four buttons share onClick, which branches on the view id.
        this.submitButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.addImageButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // customize types selector UI
        this.issueTypes.add(new CardItem("GAME", "Báo lỗi game"));
        this.issueTypes.add(new CardItem("PAYMENTCARD", "Nạp thẻ cào điện thoại"));
        this.issueTypes.add(new CardItem("PAYMENTSMS", "Thanh toán SMS"));
        this.issueTypes.add(new CardItem("PAYMENTBANK", "Thanh toán ngân hàng"));
        this.issueTypes.add(new CardItem("PAYMENTSCOIN", "Thanh toán Scoin"));
        this.issueTypes.add(new CardItem("PAYMENTGOOGLEPLAY", "Thanh toán Google Play"));
        this.issueTypes.add(new CardItem("ACCOUNT", "Khóa - Mở khóa tài khoản"));
        // CardAdapter shows every item but the last, which is the hint
        this.issueTypes.add(new CardItem("", "Chọn loại yêu cầu"));
        this.typeAdapter = new CardAdapter(this.context, R.layout.card_item, this.issueTypes);
        // The drop-down list uses its own row layout, separate from the closed spinner's
        // card_item.
        this.typeAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        this.typeSpinner.setAdapter(this.typeAdapter);
        // Selects index issueTypes.size(), one past the hint, as the card screen does.
        this.typeSpinner.setSelection(this.issueTypes.size());
        return this.rootView;
    }

    @Override
    protected final void trackScreen() {
        Analytics.logScreen("COMPOSE_ISSUE");
    }

    @Override
    protected final void setupContent() {
        // onClick calls validate on this object, so this method must have run before the submit
        // button can be pressed.
        this.validator = new FormValidator();
        FieldValidator titleValidator = new FieldValidator(this.titleInput);
        titleValidator.addValidator(new RequiredValidator(this.context));
        FieldValidator contentValidator = new FieldValidator(this.contentInput);
        contentValidator.addValidator(new RequiredValidator(this.context));
        this.validator.addValidator(titleValidator);
        this.validator.addValidator(contentValidator);
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_submit) {
            // A failed check sends nothing and shows no progress dialog.
            if (this.validator.validate()) {
                Analytics.logEvent("SUBMIT_ISSUE", "START", "");
                // The dialog is hidden here only if reading the image fails; otherwise
                // SubmitIssueListener or SubmitIssueErrorListener dismisses it when the request
                // ends.
                this.showProgress("", true);
                try {
                    // The image is read and encoded only at submit time, bounded to 512 by 512.
                    // NO_WRAP keeps the Base64 text on one line. If it cannot be read, nothing is sent.
                    if (this.imageUri != null) {
                        byte[] imageData = ConfigReader.loadImageBytes(context, this.imageUri, 512, 512);
                        if (imageData == null) {
                            // A null result is turned into an IOException so it takes the same
                            // error path as a failed read.
                            throw new IOException("Not an image: " + this.imageUri);
                        }
                        this.imageBase64 = Base64.encodeToString(imageData, Base64.NO_WRAP);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    this.hideProgress();
                    Toast.makeText(this.context, "Có lỗi xảy ra. Vui lòng thử lại sau !", Toast.LENGTH_LONG).show();
                    return;
                }
                // The spinner's selection supplies the issue type code sent with the request, such
                // as PAYMENTCARD.
                final CardItem selectedItem = (CardItem) this.typeSpinner.getSelectedItem();
                // The title and content are trimmed before sending.
                this.apiClient.submitIssue(this.tag, selectedItem.type,
                        this.gameId, this.serverId, this.sessionConfig.getUserId(), this.titleInput.getText().toString().trim(),
                        this.contentInput.getText().toString().trim(), this.imageBase64, "1",
                        new SubmitIssueListener(this), new SubmitIssueErrorListener(this));
            }
        } else if (viewId == R.id.btn_add_image) {
            // Before KitKat there is no document picker, so a chooser over ACTION_GET_CONTENT is
            // used; the request code tells onActivityResult which branch ran.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                final Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Started on the host activity, so the result reaches that activity first.
                getActivity().startActivityForResult(Intent.createChooser(intent, "Select Source"), galleryRequestCode);

            } else {
                final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                getActivity().startActivityForResult(intent, documentRequestCode);
            }
        } else if (viewId == R.id.btn_back) {
            // Back, close and cancel all just finish the host activity, dropping any unsent input.
            getActivity().finish();
        } else if (viewId == R.id.btn_close) {
            getActivity().finish();
        } else if (viewId == R.id.btn_cancel) {
            getActivity().finish();
        }
    }


    @Override
    @SuppressLint("NewApi")
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
        // Only the document path below builds a preview; a chooser pick
        // just stores the URI.
        if (resultCode == Activity.RESULT_OK && imageReturnedIntent != null) {
            // A cancelled pick or a missing intent leaves any earlier image in place.
            if (requestCode == galleryRequestCode) {
                this.imageUri = imageReturnedIntent.getData();
            } else if (requestCode == documentRequestCode) {
                this.imageUri = imageReturnedIntent.getData();
                // Only the read and write grant bits from the returned intent are kept, since
                // those are the flags takePersistableUriPermission accepts; holding the grant lets
                // the URI be read again at submit.
                final int takeFlags = imageReturnedIntent.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                this.context.getContentResolver().takePersistableUriPermission(this.imageUri, takeFlags);
                try {
                    // A 100 by 100 bound keeps the preview small; the image is read again at
                    // submit within 512 by 512.
                    Bitmap bitmap = ConfigReader.loadBitmap(context, this.imageUri, 100, 100);
                    if (bitmap != null) {
                        this.bitmaps.clear();
                        this.bitmaps.add(bitmap);
                        // Hiding the add button limits the form to one image until
                        // ImageClearListener shows it again.
                        addImageButton.setVisibility(View.INVISIBLE);
                        // A new adapter is built on each pick, wired to ImageClearListener so
                        // removing the thumbnail resets imageUri and imageBase64.
                        imageAdapter = new PhotoAdapter(this.bitmaps, this.context, new ImageClearListener(this));
                        imageRecycler.setAdapter(imageAdapter);
                        imageRecycler.setHasFixedSize(true);
                        imageRecycler.setVisibility(View.VISIBLE);
                        imageRecycler.setLayoutManager(layoutManager);
                        imageRecycler.setItemAnimator(new DefaultItemAnimator());
                    } else {
                        // Dropping the URI keeps submit from reading an image the preview could
                        // not load.
                        this.imageUri = null;
                        Toast.makeText(this.context, "Có lỗi xảy ra. Vui lòng thử lại sau !", Toast.LENGTH_LONG).show();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    this.imageUri = null;
                    Toast.makeText(this.context, "Có lỗi xảy ra. Vui lòng thử lại sau !", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
