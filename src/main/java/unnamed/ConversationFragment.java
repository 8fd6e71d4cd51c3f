/*
 * Shows one support conversation as a list of messages and lets the user reply with text and an
 * optional image. onCreateView reads the conversation id from the arguments and calls
 * loadConversation, whose response ConversationLoadListener turns into the list. setupContent
 * registers a required check on the message box and asks for the user's account details, which
 * ConversationUserInfoListener puts in the header. Sending goes through apiClient.sendChat, and
 * SendChatListener clears the input and reloads the thread on success. The listener classes read
 * and write package-visible fields such as refreshLayout, messages, items and encodedImage
 * directly.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinEditText;
import com.valraren.gamesdk.widgets.ScoinSwipeRefreshLayout;
import com.valraren.gamesdk.widgets.ScoinTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ConversationFragment extends BaseFragment implements
android.view.View.OnClickListener {
	 private ImageButton addImageButton;
	 /**
	  * Stored by onActivityResult; it is read and encoded only when a message is sent.
	  */
	 Uri imageUri;
	 /**
	  * Cleared together with imageUri by SendChatListener after a successful send.
	  */
	 String encodedImage = "";
	    private static int galleryRequestCode = 101,
	            documentRequestCode = 102;
	    ScoinTextView titleText;
	    ScoinTextView supportNameText;
	    ScoinTextView phoneText;
	    ListView messageList;
	    private ImageButton backButton;
	    private ImageButton sendButton;
	    ScoinEditText messageInput;
	    private View headerView;
	    ProgressBarCircularIndeterminate loadingIndicator;
	    ScoinSwipeRefreshLayout refreshLayout;
	    /**
	     * Raw Conversation entries from the last successful load; items holds the row objects
	     * built from them for messageAdapter.
	     */
	    List messages;
	    private FormValidator validator;
	    /**
	     * Stays 0 when the arguments lack the pos key, since an int field starts at 0.
	     */
	    int conversationId;
	    private Bundle arguments;
	    private View emptyView;
	    List items = new ArrayList<>();
	    MixedItemAdapter messageAdapter;
	
	@Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_conversation, container, false);
        this.headerView = (LinearLayout) this.rootView.findViewById(R.id.lv_header);
        this.backButton = (ImageButton) this.rootView.findViewById(R.id.btn_back);
        this.sendButton = (ImageButton) this.rootView.findViewById(R.id.btn_send);
        this.addImageButton = (ImageButton) this.rootView.findViewById(R.id.btn_add_image);
        this.messageInput = (ScoinEditText) this.rootView.findViewById(R.id.edt_message);
        this.backButton.setOnClickListener(this);
        this.addImageButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.messageList = (ListView) this.rootView.findViewById(R.id.lv_notification);
        this.titleText = (ScoinTextView) this.headerView.findViewById(R.id.tv_title_support);
        this.supportNameText = (ScoinTextView) this.headerView.findViewById(R.id.tv_username_support);
        this.phoneText = (ScoinTextView) this.headerView.findViewById(R.id.tv_username_phone);
        this.loadingIndicator = (ProgressBarCircularIndeterminate) this.rootView.findViewById(R.id.loading);
        this.emptyView = this.rootView.findViewById(R.id.empty_view);
        this.messageList.setEmptyView(this.emptyView);
        // With no adapter yet, setEmptyView shows the empty view and hides the list; hiding the
        // empty view keeps the screen blank until ConversationLoadListener sets an adapter and
        // makes the list visible.
        this.emptyView.setVisibility(View.GONE);
        this.refreshLayout = (ScoinSwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeResources(R.color.swipe_color_1, R.color.swipe_color_2,
                R.color.swipe_color_3, R.color.swipe_color_4);
        // A pull calls loadConversation again with the same id.
        this.refreshLayout.setOnRefreshListener(new ConversationRefreshListener(this));
        this.refreshLayout.setListView(messageList);
        if (getArguments() != null) {
            this.arguments = getArguments();
            if (this.arguments.containsKey("pos")) {
            	this.conversationId = arguments.getInt("pos");
            }
        }
        // The first load starts here; later ones come from a pull to refresh and from
        // SendChatListener after a successful send.
        this.loadConversation(this.conversationId);
        return this.rootView;
    }

	    @Override
	    protected final void trackScreen() {
	    }
	    @Override
	    protected final void setupContent() {
	    	this.validator = new FormValidator();
	        FieldValidator messageValidator = new FieldValidator(this.messageInput);
	        messageValidator.addValidator(new RequiredValidator(context));
	        this.validator.addValidator(messageValidator);
	        // Requested once per setup; the response fills the phone line and stores name and
	        // phone in sessionConfig.
	        this.apiClient.getUserInfo(this.tag, this.sessionConfig.getAccessToken(), new ConversationUserInfoListener(this), new ConversationUserInfoErrorListener(this));
	    }
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Stores the conversation id under "pos", the key onCreateView reads.
     */
    public static ConversationFragment newInstance(final int conversationId) {
        final ConversationFragment fragment = new ConversationFragment();
        final Bundle args = new Bundle();
        args.putInt("pos", conversationId);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Package-visible so ConversationRefreshListener and SendChatListener can reload the thread;
     * both load outcomes stop the refresh spinner.
     */
    final void loadConversation(final int cid) {
        apiClient.getConversation(tag, cid, sessionConfig.getUserId(), new ConversationLoadListener(this), new ConversationLoadErrorListener(this));
    }
	@Override
	public final void onClick(View v) {
		int viewId  = v.getId();
		if (viewId == R.id.btn_send) {
            if (validator.validate()) {
                // Unlike the compose screen, the message text is sent as typed, without trimming.
                try {
                    if (imageUri != null) {
                        // Bounded to 1024 by 1024, twice the bound the compose screen uses.
                        byte[] imageData = ConfigReader.loadImageBytes(context, imageUri, 1024, 1024);
                        if (imageData == null) {
                            throw new IOException("Not an image: " + imageUri);
                        }
                        encodedImage = Base64.encodeToString(imageData, Base64.NO_WRAP);
                    }
                    // This call is inside the try, so if reading the image fails, no message is
                    // sent and the user is told.
                    this.apiClient.sendChat(tag, this.conversationId, this.messageInput.getText().toString(), this.encodedImage,
                    		this.sessionConfig.getUserId(), new SendChatListener(this), new SendChatErrorListener(this));
                } catch (IOException e) {
                    e.printStackTrace();
                    // The typed text and image stay in place so the user can send again.
                    DialogUtils.showToast(this.context, "Có lỗi xảy ra. Vui lòng thử lại sau !");
                }
            }
        } else if (viewId == R.id.btn_add_image) {
            // Same picker choice as the compose screen: a chooser before KitKat, the document
            // picker from KitKat on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                final Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                getActivity().startActivityForResult(Intent.createChooser(intent, "Select Source"), galleryRequestCode);

            } else {
                final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                getActivity().startActivityForResult(intent, documentRequestCode);
            }
        } else if (viewId == R.id.btn_back) {
            getActivity().finish();
        }
		
	}
	@Override
	@SuppressLint("NewApi")
	public final void onActivityResult(final int requestCode,
			final int resultCode,
			final Intent imageReturnedIntent) {
		// Unlike the compose screen, no preview is built; the URI is just kept for the next send.
		if (resultCode == Activity.RESULT_OK && imageReturnedIntent != null) {
			if (requestCode == galleryRequestCode) {
				this.imageUri = imageReturnedIntent.getData();
			} else if (requestCode == documentRequestCode) {
				this.imageUri = imageReturnedIntent
						.getData();
				// Keeps only the read and write grant bits so the persisted grant lets the image
				// be read when the message is sent later.
				final int takeFlags = imageReturnedIntent.getFlags()
						& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				this.context.getContentResolver().takePersistableUriPermission(
						this.imageUri, takeFlags);
			}
		}
	}

}
