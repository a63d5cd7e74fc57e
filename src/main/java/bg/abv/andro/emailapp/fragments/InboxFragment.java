/*
 * Drives the mailbox list screen: it shows the current folder's messages from the shared Session,
 * pages more in as the user scrolls, and switches between three header states (folder header,
 * search header, multi-select header with action footer) through switchHeaderFooter. Session
 * fields such as currFolderId, itemsSelected, inboxItemPosList, isSelectActive and isSearchActive
 * are shared with MainActivity and the adapter. Most handlers change those fields and then call
 * switchHeaderFooter and notifyDataSetChanged so the views follow. Loads go through
 * FolderItem.getMessages or SearchMessagesTask and come back through the two onMessagesLoaded
 * variants, which stop the spinner, set the empty-list text and reload the banner. Banners are
 * list header views: ad rows built from NadMessageModel results in the inbox, or a WebView default
 * banner, tracked by nadList and hasBeenAdded.
 */
package bg.abv.andro.emailapp.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.adapter.InboxFilterListAdapter;
import bg.abv.andro.emailapp.adapter.InboxListViewAdapter;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.FireAdImpressionTask;
import bg.abv.andro.emailapp.asynctask.GetNadMessagesTask;
import bg.abv.andro.emailapp.asynctask.SearchMessagesTask;
import bg.abv.andro.emailapp.dialog.AbvErrorDialog;
import bg.abv.andro.emailapp.dialog.FolderConfirmDialog;
import bg.abv.andro.emailapp.gtm.Gtm;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.listeners.FolderConfirmListener;
import bg.abv.andro.emailapp.listeners.PopMenuClickListener;
import bg.abv.andro.emailapp.model.FolderItem;
import bg.abv.andro.emailapp.model.InboxSpinnerModel;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.model.NadMessageModel;
import bg.abv.andro.emailapp.network.InternetConnectionChecker;
import bg.abv.andro.emailapp.network.NetworkChangeReceiver;
import bg.abv.andro.emailapp.other.AbvExceptionHandler;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.other.BannerWebChromeClient;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.PopupOptionsMenu;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements FolderItem.IFolder so it can be handed to FolderItem.getMessages as the receiver of
 * load results, and PopMenuClickListener for the spam options popup.
 */
public class InboxFragment extends Fragment implements FolderItem.IFolder, PopMenuClickListener {

	/**
	 * Static so the flag outlives a view or fragment instance. onCreateView reads it to restart
	 * the spinner when an earlier load has not finished; showLoader sets it and the delayed
	 * hideLoader clears it.
	 */
	private static boolean shouldShowLoader = false;

	private ListView listView;
	private Button btnSpam;
	/**
	 * Decision taken in markMessages and read again in onMessagesMarked, so the later local update
	 * applies the same read or unread direction that was requested.
	 */
	boolean markRead = true;
        
	private PopupWindow popupFilterWindow;
	private TextView btnFilterLabel;
	private RelativeLayout headerSelect, searchInHeader, headerInbox, searchLayout;
	private EditText searchText;
	private LinearLayout footer;
	private TextView selectedCountTxt;
	private SwipeRefreshLayout swipeContainer;
	private WebView inboxBanner;
	private LinearLayout normalAdLayout;
	private InboxListViewAdapter mListViewAdapter;
	private CheckBox chkBoxSelectAll;
	private View view;
	/**
	 * True while the search header is shown. switchHeaderFooter copies it into
	 * session.isSearchActive, which refresh, paging and banner code read.
	 */
	private boolean isSearchHeader = false;
	private long moveTofid = -1;
	/**
	 * Whether normalAdLayout is currently a list header. addBannerToAdapter sets it and
	 * removeBannerView clears it, so the default banner is not added twice.
	 */
	private boolean hasBeenAdded = false;
	/**
	 * Ad rows currently added as list headers, keyed by the id of the real message each one stands
	 * for; removeNadBanner uses it to take them all out again.
	 */
	private HashMap<Long, RelativeLayout> nadList = new HashMap<>();
    /**
     * Kept so loadBanner can skip starting a second ad fetch while one is still running.
     */
    private GetNadMessagesTask getNadMessagesTask = null;
    /**
     * Taken from MainActivity; null until onCreate runs, which is why logToGtm guards against it.
     */
    private Session session = null;

	private InternetConnectionChecker internetConnectionChecker = new InternetConnectionChecker();


	public InboxFragment() {

	}

	/**
	 * The arguments bundle is empty; all state comes from the user session rather than from
	 * arguments.
	 */
	public static InboxFragment newInstance() {
		Bundle args = new Bundle();
		InboxFragment fragment = new InboxFragment();
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Installs the process-wide uncaught-exception handler and caches the user session. The host
	 * activity must be MainActivity or the cast throws.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		Thread.setDefaultUncaughtExceptionHandler(new AbvExceptionHandler(getActivity()));
		session = (( MainActivity) getActivity()).getCurrentUserSession();
		super.onCreate(savedInstanceState);
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Falls back to asking the activity again if the session is still null at this point.
		if(session == null){
			session = ((MainActivity) getActivity()).getCurrentUserSession();
		}

        logToGtm();

		view = inflater.inflate(R.layout.fragment_inbox, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		//SWIPE FOR REFRESHING
		swipeContainer = view.findViewById(R.id.swipe_container);
		swipeContainer.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		//SWIPE REFRESH END
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh is ignored during search and when offline, and the spinner the
				// gesture started is stopped by hideLoader. Otherwise selection is dropped and the
				// current folder reloads from scratch, with isNew and the swipe flag both true.
				if (!session.isSearchActive && internetConnectionChecker.isNetworkAvailable(getActivity())) {
					session.isSelectActive = false;
					chkBoxSelectAll.setChecked(false);
					getMessages(session.currFolderId, true, true);
				} else {
					hideLoader();
				}
			}
		});
		mListViewAdapter = new InboxListViewAdapter(getActivity(), R.layout.list_inbox_item, this);
		listView = view.findViewById(R.id.inboxListView);
		// Inflated detached from any parent; it only appears in the list once addBannerToAdapter
		// adds it as a header.
		normalAdLayout =  (LinearLayout) LayoutInflater.from(session.getContext()).inflate(R.layout.inbox_banner, null,
				false);
		listView.setAdapter(mListViewAdapter);
		listView.setEmptyView(view.findViewById(R.id.empty_layout));
		inboxBanner = normalAdLayout.findViewById(R.id.inboxBanner);
		inboxBanner.setWebChromeClient(new BannerWebChromeClient());
        // A failed banner load is replaced by a blank page. Each new page resumes WebView timers,
        // which removeBannerView and onPause pause for every WebView in the process.
        inboxBanner.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                inboxBanner.loadUrl("about:blank");
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                inboxBanner.resumeTimers();
            }
        });
		// JavaScript and DOM storage are on for banner content, and pages are never served from
		// cache. Script cannot open windows automatically, while multiple-window support routes
		// new-window requests to the chrome client.
		inboxBanner.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		inboxBanner.getSettings().setJavaScriptEnabled(true);
		inboxBanner.getSettings().setDomStorageEnabled(true);
		inboxBanner.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		inboxBanner.setVerticalScrollBarEnabled(false);
		inboxBanner.setHorizontalScrollBarEnabled(false);
		inboxBanner.getSettings().setSupportMultipleWindows(true);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging trigger: when scrolling stops within 5 rows of the end, the next page is
				// requested. Example: with 50 rows (getCount includes header rows), the last
				// visible position must reach 45.
				int threshold = 5;
				int count = listView.getCount();
				if (scrollState == SCROLL_STATE_IDLE) {
					if (listView.getLastVisiblePosition() >= count - threshold) {
					    //load next messages/search results
						if (session.isSearchActive) {
							//check how many search results are already loaded and search next ones
							if (!searchText.getText().toString().trim().isEmpty()) {
								// Search paging uses the number of results already held in the
								// search folder as the next offset, so 40 loaded results request
								// offset 40. An empty query requests nothing.
								searchMessages(session.foldersList.getFolder(session.currFolderId)
										.getMessageList().size(), Constants.MSG_COUNT_LIMIT);
							}
						} else {
							// Folder paging passes clearList and refresh as false, so the new page
							// is appended to the loaded list.
							getMessageList(session.currFolderId,
									session.inboxFilter, false, false);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Swipe-to-refresh is enabled only when the first row sits fully at the top. For
				// example, first visible 0 with a top of -12 px disables it, so scrolling back up
				// does not start a refresh. While a refresh runs, the enabled state is left alone.
				int topRowVerticalPosition = (listView == null || listView
						.getChildCount() == 0) ? 0 : listView.getChildAt(0).getTop();
				if (!swipeContainer.isRefreshing()) {
					swipeContainer.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
				}
			}
		});
		// In multi-select mode a row click toggles selection; otherwise it opens the message. id
		// is the adapter's row id, which the code uses as the message id.
		listView.setOnItemClickListener((parent, view, position, id) -> {
			if (session.isSelectActive) {
				// If the previously opened message's row is a current child view, it is repainted
				// white. openedMsgId is then reset to -1 so no row stays highlighted while
				// selecting.
				if (session.inboxItemPosList.contains(session.openedMsgId)) {
					int i = session.inboxItemPosList.indexOf(session.openedMsgId);
					View _view = listView.getChildAt(i);
					if (_view != null) {
						_view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
					}
					// Temporarily variable to keep the information that we have start multiselection
					session.openedMsgId = -1L;
				}
				// A click on a selected row deselects it. switchHeaderFooter then updates the
				// count and leaves select mode once the last item is removed.
				if (session.itemsSelected.contains(id)) {
					session.itemsSelected.remove(id);
				} else {
					session.itemsSelected.add(id);
				}
				mListViewAdapter.notifyDataSetChanged();
				((MainActivity) AbvSession.getContext()).notifySelectedEmailsChanged();
				switchHeaderFooter();
			}
			else {
				// In multipane layouts the old highlighted row is cleared, and the clicked id
				// becomes openedMsgId for the adapter to highlight.
				if (session.isMultipane) {
					if (!session.inboxItemPosList.contains(session.openedMsgId)) {
					}
					else {
						int i = session.inboxItemPosList.indexOf(session.openedMsgId);
						View _view = listView.getChildAt(i);
						if (_view != null) {
							_view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
						}

					}
					session.openedMsgId = id;
				}
				switchHeaderFooter();
				mListViewAdapter.notifyDataSetChanged();
				
				 // Drafts that are not being sent open in the composer with the stored draft;
				 // everything else opens in the reader. A failed lookup, such as an id missing
				 // from the folder map, is only logged.
				 try{
			    	 boolean isSending = session.foldersList.getFolder(session.currFolderId).getMessageList().
			    			 get(id).isSending(); 
				 // Drafts (30) that are not being sent open in compose
				 if (session.currFolderId == Constants.FOLDER_DRAFT_ID && !isSending) {
					 ((MainActivity) AbvSession.getContext()).composeMessage(session.foldersList.getFolder
							 (session.currFolderId).getMessageList().
							 get(id), Constants.COMPOSE_DRAFT, false);
				 }
				 else {
					 ((MainActivity) AbvSession.getContext()).openMessageFromList(id, false);
				 }
				 }catch (Exception e) {
					AbvLog.d("Error opening email : " + e.getMessage());
				}

			}
		});

		LinearLayout btnFilter = view.findViewById(R.id.btnFilter);
		btnFilterLabel = view.findViewById(R.id.btnFilterLabel);
		// initFilterMenu must run before initFilterList, because initFilterList hands
		// session.inboxViewFilterList to the popup's adapter.
		initFilterMenu();
		ListView filterList = initFilterList();
		popupFilterWindow = new PopupWindow();
		// Focusable and outside-touchable with a transparent background, so a tap outside or the
		// back key dismisses the popup; onDismiss then restores the arrow and hides the dim layer.
		popupFilterWindow.setFocusable(true);
		popupFilterWindow.setContentView(filterList);
		popupFilterWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupFilterWindow.setOutsideTouchable(true);
		popupFilterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				btnFilterLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icons_arrow2, 0);
				// Dismiss the dim layout
				view.findViewById(R.id.dimBackGround).setVisibility(View.GONE);
			}
		});
		btnFilterLabel.setText(session.currFolderName);
		btnFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The popup takes the width of the button that was tapped. The up arrow and the
				// dim layer stay shown until onDismiss reverses them.
				if (!popupFilterWindow.isShowing()) {
					popupFilterWindow.setWidth(view.getWidth());
					popupFilterWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
					popupFilterWindow.showAsDropDown(view);
					btnFilterLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icons_arrow_up2, 0);
					// bring the dim layout on top
					InboxFragment.this.view.findViewById(R.id.dimBackGround).setVisibility(View.VISIBLE);
				}
			}
		});

		// Load header
		headerInbox = view.findViewById(R.id.header_inbox);
		headerSelect = view.findViewById(R.id.header_select);

		// Load footer
		footer = view.findViewById(R.id.footer_layout);
		Button btnCompose = view.findViewById(R.id.buttonCompose);
		btnCompose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				((MainActivity) AbvSession.getContext()).composeMessage(null, Constants.COMPOSE_NEW, false);
			}
		});
		selectedCountTxt = view.findViewById(R.id.selectedCountTxt);
		Button btnBack = view.findViewById(R.id.buttonNavigation);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					((MainActivity) AbvSession.getContext()).openDrawer();
			}
		});
		chkBoxSelectAll = view.findViewById(R.id.btnSelectAll);
		chkBoxSelectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The checkbox has already toggled when the click arrives. If not every listed
				// message is selected, it is forced back on, so a tap on a partial selection
				// selects all; only a tap while everything is selected clears it. Example: 3 of 10
				// selected, the tap unchecks, the code re-checks, and all 10 get selected.
				if(session.itemsSelected.size() < session.inboxItemPosList.size()) {
					((CheckBox)view).setChecked(true);
				}
				if(((CheckBox)view).isChecked()) {
					selectAllEmails();
				} else {
					unSelectAllEmails();
				}
			}
		});
		Button btnSelectClose = view.findViewById(R.id.btnSelectClose);
		btnSelectClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Close leaves select mode, clears every selection and unchecks select-all.
				session.itemsSelected.clear();
				session.isSelectActive = false;
				chkBoxSelectAll.setChecked(false);
				mListViewAdapter.notifyDataSetChanged();
				switchHeaderFooter();
			}
		});

		Button btnDelete = view.findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// delete
				performAction(Constants.MESSAGE_DELETE);
			}
		});

		Button btnMark = view.findViewById(R.id.btnMark);
		btnMark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// mark
				performAction(Constants.MESSAGE_MARK);
			}
		});

		btnSpam = view.findViewById(R.id.btnSpam);
        // One popup is built for the spam button with this fragment as listener;
        // onPopupItemClicked maps its items to the phishing or spam actions.
        final PopupOptionsMenu popupMenu = new PopupOptionsMenu(getContext(), btnSpam, R.menu.menu_spam_options, null,
                this);
		btnSpam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // In the spam folder the first menu item is hidden and the second shown; elsewhere
                // it is the reverse, so only the action that fits the folder is offered.
                if (session.currFolderId == Constants.FOLDER_SPAM_ID) {
                    popupMenu.getMenu().getItem(0).setVisible(false);
                    popupMenu.getMenu().getItem(1).setVisible(true);
                } else {
                    popupMenu.getMenu().getItem(0).setVisible(true);
                    popupMenu.getMenu().getItem(1).setVisible(false);
                }

				popupMenu.show();
			}
		});
		Button btnMove = view.findViewById(R.id.btnMove);
		btnMove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// move
				performAction(Constants.MESSAGE_MOVE);
			}
		});

		// Init search view
		session.isSearchActive = false;
		isSearchHeader = false;
		searchInHeader = view.findViewById(R.id.search_in_header);
		// button search in header
		searchLayout = view.findViewById(R.id.search_layout);
		searchLayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				// Entering search remembers the folder to return to and points currFolderId at the
				// search folder. The search folder is created on first use so result parsing and
				// list reads find a folder under that id.
				session.oldFolderId = session.currFolderId;
				session.currFolderId = Constants.FOLDER_SEARCH_ID;
				// the local search folder holds the results (onMessagesLoaded)
				if (session.foldersList.getFolder(Constants.FOLDER_SEARCH_ID) == null) {
					FolderItem searchFolder = new FolderItem();
					searchFolder.setId(Constants.FOLDER_SEARCH_ID);
					session.foldersList.folders.put(Constants.FOLDER_SEARCH_ID, searchFolder);
				}
				isSearchHeader = true;
		        session.itemsSelected.clear();
				switchHeaderFooter();
			}
		});
		// search back button
		Button btnSearchBack = view.findViewById(R.id.btnSearchBack);
		searchText = view.findViewById(R.id.searchText);
		searchText.setText("");
		searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View view, boolean gotFocus) {
				if (gotFocus) {
					Utils.showKeyboard(getActivity(), InboxFragment.this.view);
				}
			}
		});			
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {        
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is consumed. A blank query is consumed but starts
                // nothing, and a new query always starts at offset 0.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                	if (!searchText.getText().toString().trim().isEmpty()) {
                		searchMessages(0, Constants.MSG_COUNT_LIMIT);
                	}
                    handled = true;
                }
                return handled;    
            }    
        });
		// Move to inbox folder (back to inbox)
		btnSearchBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Leaving search empties the search folder, restores the remembered folder and
				// reloads it through onFolderSelected, then clears selection and the query text.
				if(session.foldersList.getFolder(Constants.FOLDER_SEARCH_ID) != null) {
					session.foldersList.getFolder(Constants.FOLDER_SEARCH_ID).clearMessageList();
				}
				session.currFolderId = session.oldFolderId;
				onFolderSelected(session.currFolderId);
				session.itemsSelected.clear();
				searchText.setText("");
				isSearchHeader = false;
				Utils.hideKeyboard(getActivity(), InboxFragment.this.view);
				switchHeaderFooter();
			}
		});
		// Clear search criteria
		Button btnSearchClear = view.findViewById(R.id.btnSearchClear);
		btnSearchClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchText.setText("");
				searchText.requestFocus();
			}
		});

		// The banner is requested before the view is returned; loadBanner itself checks
		// connectivity and whether a fetch is already running.
		loadBanner();

        // Focus on the swipe container so search edit text does not get focused on open
        swipeContainer.requestFocus();

		// If loading is unfinished show the loader
		if (shouldShowLoader) {
			// Restarts the spinner when a load begun for an earlier view is still pending.
			showLoader();
		}

		return view;
	}
	
	/**
	 * Builds the popup list without dividers. A tap applies the filter only when connected and
	 * otherwise shows the no-network notice. The row id doubles as the filter index passed to
	 * refreshSelectionFilter and filterMessages.
	 */
	private ListView initFilterList() {
		ListView popupList = new ListView(getActivity());
		InboxFilterListAdapter filterAdapter = new InboxFilterListAdapter(getActivity(), R.layout.inbox_filterlist_item,
				session.inboxViewFilterList);
		// Remove dividers
		popupList.setAdapter(filterAdapter);
		popupList.setDivider(null);
		popupList.setDividerHeight(0);
		// Handle click event
		popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupFilterWindow.dismiss();
				// Select option from menu
				if ((NetworkChangeReceiver.isConnected(getActivity()))){
					refreshSelectionFilter((int)id);
					filterMessages((int)id);
				} else {
					Utils.displayNoNetwork(getActivity());
				}

				}
		});
		return popupList;
	}

	/**
	 * Dismisses the window itself so it can also be called from outside the popup click. It then
	 * marks the chosen entry in the session and restores the down arrow.
	 */
	public void refreshSelectionFilter(int position) {
		popupFilterWindow.dismiss();
		session.markSelectedFilter(position);
		btnFilterLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icons_arrow2, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the rows and resumes the banner WebView and its timers, which onPause paused. It
		// then reapplies the header state from the session.
		if (mListViewAdapter != null) {
			mListViewAdapter.notifyDataSetChanged();
		}
		if (inboxBanner != null) {
			inboxBanner.onResume();
			inboxBanner.resumeTimers();
		}
		switchHeaderFooter();
	}

	/**
	 * Reset inbox list after loading messages
	 */
	public void onMessagesLoaded(String result, boolean clearList) {
		// String callback used by search. An empty result skips parsing and the UI updates but
		// still hides the loader and reloads the banner. With clearList, the session list is
		// emptied first, so a new search replaces results while later pages append. The first
		// visible position is restored after the rebind so paging does not jump.
		hideLoader();
		if (!result.equals("")) {
			int index = listView.getFirstVisiblePosition();
			if (clearList) {
				session.clearInboxList();
			}
			// Parsed messages go into the current folder's map, which is the search folder while
			// searching.
			JsonUtil.getMessageList(session.foldersList.getFolder(session.currFolderId).getMessageList(), result, clearList);
			mListViewAdapter.notifyDataSetChanged();
			listView.setSelection(index);
			Utils.hideKeyboard(getActivity(), view);
			TextView emptyTxt = view.findViewById(R.id.emptyTxt);
			if (session.foldersList.getFolder(session.currFolderId).getMessageList().isEmpty()) {
				// The empty-list text depends on mode: no search results in search, no messages
				// otherwise.
				if (isSearchHeader) {
					emptyTxt.setText(getString(R.string.search_noresults));
				} else {
					emptyTxt.setText(getString(R.string.no_messages));
				}
			} else {
				// Check if select all is activated and not all items are selected
				if (session.isSelectActive
						&& (session.itemsSelected.size() < session.inboxItemPosList.size())) {
					// When select mode is on and the newly loaded rows are not all selected, the
					// select-all box is unchecked.
					chkBoxSelectAll.setChecked(false);
				}
				listView.requestFocus();
			}
            ((MainActivity) AbvSession.getContext()).refreshFolderList();
		}
        loadBanner();
	}

	/**
	 * ActivityResults
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The refresh request code refreshes the list and the folder counts.
		if (requestCode == Constants.REQUESTCODE_INBOX_REFRESH) {
			// Only the inbox-refresh request code is handled; other results are ignored.
			mListViewAdapter.notifyDataSetChanged();
			(( MainActivity) AbvSession.getContext()).refreshFolderList();
		}
	}

	/**
	 * Get Next Messages
	 */
	public void getMessageList(Long fid, String filterType, boolean clearList, boolean refresh) {
		// Returns silently when offline or when the folder id is unknown. Results arrive later
		// through the onMessagesLoaded callback, since this fragment is passed as the receiver.
		if (internetConnectionChecker.isNetworkAvailable(getActivity())) {
			if (session.foldersList.getFolder(fid) == null) {
				return;
			}
			session.foldersList.getFolder(fid).getMessages(AbvSession.getContext(), session,
					filterType, clearList, refresh, false, this);
		}
	}

	/**
	 * Mark messages as read or unread
	 */
	private void markMessages() {
		// Counts unread messages among the selection. Any unread message means the batch is marked
		// read; none unread means it is marked unread. Example: 3 selected with 1 unread gives
		// markRead true. The choice is kept in markRead for onMessagesMarked.
		int nrUnRead = 0;
		for (long msgId : session.itemsSelected) {
			// Each selected id is expected to be present in the current folder's message map.
			MessageModel msg = session.foldersList.getFolder(session.currFolderId).getMessageList().get(msgId);
			if (msg.getStatus() == Constants.MESSAGE_UNREAD) {
				nrUnRead++;
			}
		}
		// If all/any messages are unread then mark as read
		if (nrUnRead > 0) {
			markRead = true;
		} else if (nrUnRead == 0) {
			// if there is no unread message mark all as unread
			markRead = false;
		} else {
			markRead = false;
		}
		((MainActivity) AbvSession.getContext()).markMessages(this, Utils.messageList(session.itemsSelected), markRead);
	}
	
	/**
	 * Applies the stored markRead decision to the local copies and writes each message back under
	 * its id. It then clears the selection, which ends select mode in switchHeaderFooter, and
	 * rebinds the list.
	 */
	public void onMessagesMarked() {
        // Mark messages in the current list
		for (long msgId : session.itemsSelected) {
			MessageModel msg = session.foldersList.getFolder(session.currFolderId).getMessageList().get(msgId);
			if (markRead) {
				msg.setStatus(Constants.MESSAGE_READ);
			} else {
				msg.setStatus(Constants.MESSAGE_UNREAD);
			}
			session.foldersList.getFolder(session.currFolderId).getMessageList().put(msg.getMessageId(), msg);
		}		
		// Deselect selected items
		session.itemsSelected.clear();
		// Switch header/footer
		switchHeaderFooter();
		// Notify change
		mListViewAdapter.notifyDataSetChanged();
	}

	/**
	 * Report message as spam
	 */
	private void spamMessages() {
	    // In the spam folder the action means not spam (false); in any other folder it means spam
	    // (true).
	    boolean isSpam = true;
       if (session.currFolderId == Constants.FOLDER_SPAM_ID) {
            isSpam = false;
        }
        ((MainActivity) AbvSession.getContext()).spamMessages(this, Utils.messageList(session.itemsSelected), isSpam);
	}

	/**
	 *
	 * @param offset - zero based offset in the search results list
	 * @param limit - the maximum number of messages to return in one page
     */
	public void searchMessages(int offset, int limit) {
		// Offset 0 starts a new search: focus leaves the field, the cached position list is
		// dropped and a search page view is logged. The callback clears the list only for offset
		// 0, so later pages append. Offset and limit are sent as strings. Offline, the keyboard is
		// hidden and an error dialog is shown.
		if (NetworkChangeReceiver.isConnected(getActivity())) {
            if(offset == 0) {
                searchText.clearFocus();
                session.inboxItemPosList = null;
                logToGtm();
            }
			SearchMessagesTask searchMessageTask = new SearchMessagesTask(getActivity(), session,
					new AbvTaskCompleteListener() {
                        @Override
                        public void onTaskComplete(Object object) {
                            boolean clearList = (offset == 0);
                            onMessagesLoaded(((AbvAsyncResult) object).getResult(), clearList);
                        }
                    });
            searchMessageTask.setParams(searchText.getText().toString().trim(),
                    Integer.toString(offset), Integer.toString(limit));
            searchMessageTask.execute();
		} else {
			Utils.hideKeyboard(getActivity(), view);
			new AbvErrorDialog(getActivity(), getString(R.string.error_no_network)).show();
		}

	}

	/**
	 * Filter list of messages
	 */
	public void filterMessages(int index) {
        // Starts from the all-filter label, which getFilterFromId overwrites for known ids.
        // getFilterFromId also sets session.inboxFilter, which the reload below reads, so it must
        // run first.
        String filter = "mailbox-filter-all";
        filter = getFilterFromId(index, filter);
		Gtm.pushClick(getActivity(), filter);
		mListViewAdapter.notifyDataSetChanged();
		// Reloads with clearList and refresh true, so the filtered list replaces the old one.
		getMessageList(session.currFolderId, session.inboxFilter, true, true);
	}

    /**
     * Maps a filter index to an analytics label and, as a side effect, sets the server filter
     * value in session.inboxFilter. Example: 2 returns mailbox-filter-unread and sets unread. 0 or
     * any unknown index keeps the given label and sets an empty filter.
     */
    public String getFilterFromId(int filterId, String filter) {
        switch (filterId) {
            // case 0 filter is ALL
            case 1:
                filter = "mailbox-filter-read";
                session.inboxFilter = "read";
                break;
            case 2:
                filter = "mailbox-filter-unread";
                session.inboxFilter = "unread";
                break;
            case 3:
                filter = "mailbox-filter-attachment";
                session.inboxFilter = "attch";
                break;
            case 4:
                filter = "mailbox-filter-flag";
                session.inboxFilter = "flag";
                break;
            default:
                session.inboxFilter = "";
        }
        return filter;
    }

	/**
	 * Leaves search and resets the header first. If the folder exists, it updates the title and
	 * loads the folder; isNew is true when nothing is cached for it, so the list loads from
	 * scratch instead of appending. Loading reads session.currFolderId rather than folderId, so
	 * callers set currFolderId before calling.
	 */
	public void onFolderSelected(long folderId) {

        isSearchHeader = false;
        moveTofid = -1;
        switchHeaderFooter();

		if (session.foldersList.getFolder(folderId) == null) {
			return;
		}
		session.currFolderName = session.foldersList.getFolder(folderId).getName();
        btnFilterLabel.setText(session.currFolderName);
		mListViewAdapter.notifyDataSetChanged();
		boolean isNew = session.foldersList.getFolder(session.currFolderId).getMessageList().isEmpty();
		getMessages(session.currFolderId, isNew, false);
		listView.setSelectionAfterHeaderView();

        // Inside the spam folder the spam button switches to its not-spam look.
        if (session.currFolderId == Constants.FOLDER_SPAM_ID) {
            btnSpam.setBackgroundResource(R.drawable.icons_big_nospam);
        } else {
            btnSpam.setBackgroundResource(R.drawable.button_spam);
        }
        loadBanner();
	}

	/**
	 * Switch between header/footer action layout
	 */
	public void switchHeaderFooter() {
		// Turn off select all if no items selected
		if (session.itemsSelected.size() < 1) {
			// Select mode cannot outlive an empty selection. This check is what ends it after a
			// deselect, a mark or a clear.
			session.isSelectActive = false;
		}
		// Select mode shows the count label, the select header, the action footer and
		// MainActivity's selected-emails layout.
		if (session.isSelectActive) {
			updateSelectedCount();
			headerInbox.setVisibility(View.GONE);
			searchInHeader.setVisibility(View.GONE);
			headerSelect.setVisibility(View.VISIBLE);
			footer.setVisibility(View.VISIBLE);
			((MainActivity) AbvSession.getContext()).showSelectedEmailsLayout();
		} else {
			footer.setVisibility(View.GONE);
			headerSelect.setVisibility(View.GONE);
			selectedCountTxt.setText(getResources().getString(R.string.label_selected));
			// Check for search flag status
			if (isSearchHeader) { // Search header
				// In the search header, session.isSearchActive follows isSearchHeader. Banners are
				// hidden, ad rows are removed, and an empty query field takes focus.
				session.isSearchActive = true;
				searchLayout.setVisibility(View.GONE);
				searchInHeader.setVisibility(View.VISIBLE);
				// Hide the banners
				setBannerViewVisibility(View.GONE);
				removeNadBanner();
				if (searchText.getText().toString().trim().isEmpty())
				{
					searchText.requestFocus();
				}
			} else { // Inbox header
				// In the folder header, search is off, the default banner is visible and
				// MainActivity's selection layout is hidden.
				session.isSearchActive = false;
				searchInHeader.setVisibility(View.GONE);
				setBannerViewVisibility(View.VISIBLE);
				headerSelect.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				headerInbox.setBackgroundColor(getResources().getColor(R.color.green));
				headerInbox.setVisibility(View.VISIBLE);
				((MainActivity) AbvSession.getContext()).hideSelectedEmailsLayout();
			}
		}
	}

	/**
	 * Update count of selected items
	 */
	public void updateSelectedCount() {
		// Change label according to selections
		if (session.itemsSelected.size() > 0 && session.itemsSelected.size() < 2) {
			// Exactly one selected item uses the singular label. Zero, or two and more, use the
			// plural one, so 3 reads with the plural label.
			selectedCountTxt.setText(getResources().getString(R.string.label_selected_one) + " " + session.itemsSelected.size());
		} else {
			selectedCountTxt.setText(getResources().getString(R.string.label_selected) + " " + session.itemsSelected.size());
		}
	}

	/**
	 * Init sorting options list popup menu
	 */
	private void initFilterMenu() {
		// Rebuilt from the string array each time the view is created. Ids equal array positions,
		// which getFilterFromId reads as filter indexes, and the first entry starts selected.
		session.inboxViewFilterList.clear();
		String[] sort = getResources().getStringArray(R.array.inbox_sort_array);

		for (int i = 0; i < sort.length; i++) {
			InboxSpinnerModel obj = new InboxSpinnerModel();
			obj.setLabel(sort[i]);
			obj.setId(i);
			if (i == 0) {
				obj.setSelected(true);
			} else {
				obj.setSelected(false);
			}
			session.inboxViewFilterList.add(obj);
		}
	}

	/**
	 * Get messages on folder change or on user's request
	 */
	private void getMessages(long folderId, boolean isNew, boolean isSwipeGesture) {
		// During search there is nothing to reload, so only the spinner is stopped. Otherwise the
		// spinner starts, the selection is cleared, and the folder loads with isNew as clearList
		// and refresh set to true. Offline, nothing is started.
		if(session.isSearchActive) {
			swipeContainer.setRefreshing(false);
		} else {
			if (internetConnectionChecker.isNetworkAvailable(getActivity())) {
				swipeContainer.setRefreshing(true);
				session.itemsSelected.clear();
				switchHeaderFooter();
				FolderItem folder = session.foldersList.getFolder(folderId);
				if (folder != null) {
					folder.getMessages(AbvSession.getContext(), session, session.inboxFilter, isNew, true, isSwipeGesture, this);
				}
                logToGtm();
			}
		}
	}

	/**
	 * The null check covers calls that arrive before onCreateView has created the adapter.
	 */
	public void notifyListChanged() {
		if (mListViewAdapter != null) {
			mListViewAdapter.notifyDataSetChanged();
			updateSelectedCount();
		}
	}
	 
	/**
	 * Select all emails
	 */
	private void selectAllEmails() {
		// Fills the selection with the first N ids of inboxItemPosList, where N is the current
		// folder's message count. The ids are installed in the session as a new list rather than
		// added to the old one.
		ArrayList<Long> sdcopy = new ArrayList<Long>();
		for (int i = 0; i < session.foldersList.getFolder(session.currFolderId).getMessageList().size(); i++) {
			sdcopy.add(session.inboxItemPosList.get(i));
		}
		session.itemsSelected.clear();
		session.itemsSelected = (ArrayList<Long>)sdcopy.clone();
		sdcopy.clear();
		updateSelectedCount();
		notifyListChanged();
		((MainActivity) AbvSession.getContext()).notifySelectedEmailsChanged();
	}

	/**
	 * UnSelect all emails
	 */
	private void unSelectAllEmails() {
		// Clearing also ends select mode through switchHeaderFooter.
		session.itemsSelected.clear();
		((MainActivity) AbvSession.getContext()).notifySelectedEmailsChanged();
		switchHeaderFooter();
	}

	/**
	 * Set select all checkbox state after touch on listview
	 */
	public void setSelectAllState() {
		// Keeps the select-all box in step with the selection: it is checked only when at least as
		// many ids are selected as are listed.
		if (session.isSelectActive) {
			// Check if select all is activated and not all items are selected
			if (session.itemsSelected.size() < session.inboxItemPosList.size()) {
				chkBoxSelectAll.setChecked(false);
			} else {
				chkBoxSelectAll.setChecked(true);
			}
		}
	}

	/**
	 * Button actions: 1 mark, 2 move, 3 spam, 4 delete, 5 phishing
	 */
	private void performAction(int action) {
		// Every action needs a connection and at least one selected message; otherwise the
		// no-network notice is shown.
		if (NetworkChangeReceiver.isConnected(getActivity()) && (session.itemsSelected.size() > 0)) {
			switch (action) {
				case Constants.MESSAGE_MARK:
					Gtm.pushClick(getActivity(), "mailbox-mark");
					markMessages();
					break;
				case Constants.MESSAGE_DELETE:
					Gtm.pushClick(AbvSession.getContext(), "mailbox-delete");
				((MainActivity) AbvSession.getContext())
                        .deleteMessages(this, session.currFolderId, Utils.messageList(session.itemsSelected));
					break;
				case Constants.MESSAGE_SPAM_NOSPAM:
                    // The analytics label follows the folder; the spam or not-spam choice itself
                    // is made in spamMessages.
                    if (session.currFolderId == Constants.FOLDER_SPAM_ID) {
                        Gtm.pushClick(AbvSession.getContext(), "mailbox-not-spam");
                    } else {
                        Gtm.pushClick(AbvSession.getContext(), "mailbox-spam");
                    }
					spamMessages();
					break;
				case Constants.MESSAGE_MOVE:
					Gtm.pushClick(AbvSession.getContext(), "mailbox-move");
					((MainActivity) AbvSession.getContext()).moveMessages(this, Utils.messageList(session.itemsSelected));
					break;
                case Constants.MESSAGE_PHISHING:
                    // Phishing asks for confirmation first, with plural text for more than one
                    // selection. The report is sent only on confirm, using the selection as it
                    // stands at that moment.
                    final FolderConfirmDialog fcd = new FolderConfirmDialog(getContext());
                    String phishString = (session.itemsSelected.size() > 1) ? getString(R.string.phising_confirm_msgs) :
                            getString(R.string.phising_confirm_msg_selected);
                    fcd.setMessage(new SpannableString(phishString));
                    fcd.setBtnConfirmText(getString(R.string.btnConfirm));
                    fcd.setBtnCancleText(getString(R.string.btnCancel));
                    fcd.setCallBack(new FolderConfirmListener() {
                        @Override
                        public void onConfirm() {
                            fcd.dismiss();
                            Gtm.pushClick(AbvSession.getContext(), "readmessage-phishing");
                            ((MainActivity) AbvSession.getContext()).phishingMessages(InboxFragment.this,
                                    Utils.messageList(session.itemsSelected));
                        }
                        @Override
                        public void onCancel() {
                            fcd.dismiss();
                        }
                    });
                    fcd.show();
                    break;
			}
		} else {
			Utils.displayNoNetwork(getActivity());
		}
	}

	/* BANNER */
	public void loadBanner() {
		// Offline, the default banner header is removed. Online, nothing happens if the views are
		// missing or an ad fetch is still running. During search every banner is removed. The
		// inbox fetches ad rows and falls back to the default banner when none come back, and
		// other folders always get the default banner.
		if (internetConnectionChecker.isNetworkAvailable(getActivity())) {
            if (listView == null || inboxBanner == null
		            || (getNadMessagesTask !=null && getNadMessagesTask.getAbvTask().getStatus() == AsyncTask.Status.RUNNING)) {
			return;
		}
		// No banners while searching
		if (session.isSearchActive) {
			removeBannerView();
			removeNadBanner();
		} else {
			//API to get nad for the current user
			if (session.currFolderId == Constants.FOLDER_INBOX_ID) {
				// The result is handled inside listView.post, so header changes run on the list's
				// UI queue. A result after the list is gone is dropped.
				getNadMessagesTask = new GetNadMessagesTask(session.getContext(), session, result -> {
					if (listView != null) {
                        listView.post(() -> {
							ArrayList<NadMessageModel> nadList = JsonUtil.getNadMessages(((AbvAsyncResult) result).getResult());
							if (nadList != null && !nadList.isEmpty()){
								checkWhichAdToShow(nadList, false);
                            } else {
								removeNadBanner();
                                showDefaultAd();
							}
						});
					}
				});
                getNadMessagesTask.execute();
			} else {
				removeNadBanner();
                showDefaultAd();
			}
		}
		} else {
		    if (normalAdLayout != null && listView != null) {
		        removeBannerView();
            }
        }
	}

    private void checkWhichAdToShow(ArrayList<NadMessageModel> nadList, boolean remove) {
		// Only messages visible on screen are checked. The last index is reduced by the number of
		// ad rows (at least 1) to leave room for them. Example: first 0, last 9 and 2 ads check
		// positions 0 to 7.
		int firsIndex =  listView.getFirstVisiblePosition();

		int top = nadList.isEmpty() ? 1 : nadList.size();
		int lastIndex = listView.getLastVisiblePosition() - top;
		//field header is partial object ListView.FixedViewInfo.  :) Thats why fetch adapter through wrapper.
		InboxListViewAdapter adapter;
        // Once a header is added, ListView wraps the adapter in HeaderViewListAdapter, so the
        // inner adapter is unwrapped to read message ids.
        if (listView.getAdapter() instanceof  InboxListViewAdapter){
			adapter = (InboxListViewAdapter) listView.getAdapter();
        } else {
			adapter = (InboxListViewAdapter) ((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter();
        }

		// remove whole nad banner list to replace with new one
        removeNadBanner();

		// An ad is skipped when its real message is already in the checked range, so the same
		// message is not shown twice on screen. A null item ends the method early, before the
		// default-banner decision.
		nadLoop:
		for (NadMessageModel nadMsg: nadList) {
			for (int i = firsIndex; i <= lastIndex; i++) {
				if(adapter.getItem(i) == null){
					return;
				}
				long msgId = adapter.getItemId(i);
				if(nadMsg.getRealMsgId() == msgId){
					//real msg is visible on the top part of the screen, skip it and continue
					//checking for the other that is not visible
					continue nadLoop;
				}
			}
			showNadView(nadMsg);
		}
		// this.nadList is the field of added ad rows, not the parameter. If no ad row was added,
		// the default banner is shown; otherwise the default banner is removed.
		if(this.nadList.isEmpty()){
			showDefaultAd();
        } else {
		    removeBannerView();
        }
	}
	
	/**
	 * Removes each ad-row header and empties the map; the default banner is handled separately by
	 * removeBannerView.
	 */
	private void removeNadBanner() {
            for (Long i: nadList.keySet()) {
                listView.removeHeaderView(nadList.get(i));
            }
            nadList.clear();
    }

    /**
     * Builds a row that looks like a list item from the ad data and makes a tap open the real
     * message and report the click. It then adds the row as a list header, records an impression
     * and stores the row under the real message id.
     */
    private void showNadView(NadMessageModel nadMsg) {
        final RelativeLayout nadView = (RelativeLayout) LayoutInflater.from(session.getContext())
                .inflate(R.layout.nad_layout, null, false);
        nadView.setOnClickListener( new View.OnClickListener() {
    
            @Override
            public void onClick(View v) {
                ((MainActivity) AbvSession.getContext()).openMessageFromList(nadMsg.getRealMsgId(), false);
                fireAdClickTask(nadMsg.getClickUrl());
            }
        });
    
        TextView fromDate = nadView.findViewById(R.id.nad_date);
        TextView fromTxt = nadView.findViewById(R.id.nad_from_txt);
        TextView subject = nadView.findViewById(R.id.nad_subject_txt);
        ImageView attach = nadView.findViewById(R.id.nad_attachView);
        ImageView reply = nadView.findViewById(R.id.nad_reply_img);
        ImageView systemIcon = nadView.findViewById(R.id.nad_abv_system_icon);
    
        String adFrom;
        // sent (20) and drafts (30) show the recipients
        if (AbvSession.getSession().currFolderId == Constants.FOLDER_SENT_ID
            || AbvSession.getSession().currFolderId == Constants.FOLDER_DRAFT_ID) {
            if (nadMsg.getTo().isEmpty()) {
                adFrom = nadMsg.getTo() + nadMsg.getCc();
            } else {
                adFrom = nadMsg.getTo();
            }
        } else {
            // Outside sent and drafts, the short sender name is shown, with the email address as
            // fallback.
            if (!nadMsg.getShortFrom().isEmpty()) {
                adFrom = nadMsg.getShortFrom();
            } else {
                adFrom = nadMsg.getEmail();
            }
        }
        // Formatted by the list adapter so ad rows match normal rows; a blank result shows the
        // no-recipient text.
        final String nadFrom = mListViewAdapter.formatFromText(adFrom);
    
        if(nadFrom.trim().isEmpty()){
            fromTxt.setText(session.getContext().getString(R.string.txt_no_recipient));
        } else {
            fromTxt.setText(nadFrom);
        }
        if (nadMsg.getSubject().trim().equals("")) {
            subject.setText(session.getContext().getString(R.string.no_subject));
        } else {
            subject.setText(nadMsg.getSubject());
        }
    
        fromDate.setText(Utils.getShortDate(nadMsg.getRawdate()));
    
        if (nadMsg.getType() == 50) {
            systemIcon.setVisibility(View.VISIBLE);
        } else {
            systemIcon.setVisibility(View.GONE);
        }
        // The attachment slot shows, in order of priority, the sending icon, then the send-error
        // icon, then the attachment icon when the message has one.
        if (nadMsg.isSending()) {
            attach.setImageResource(R.drawable.icons_draft_sending);
            attach.setVisibility(View.VISIBLE);
        } else {
            if (nadMsg.getErrorCount() > 0) {
                attach.setImageResource(R.drawable.icons_draft_sending_error);
                attach.setVisibility(View.VISIBLE);
            } else {
                attach.setImageResource(R.drawable.icons_inbox_attach);
                if (nadMsg.getAttach() == Constants.MESSAGE_HAS_ATTACHMENT) {
                    attach.setVisibility(View.VISIBLE);
                } else {
                    attach.setVisibility(View.GONE);
                }
            }
        }
        if (nadMsg.getReply() == Constants.MESSAGE_REPLY || nadMsg.getForward() == Constants.MESSAGE_FORWARD) {
            reply.setVisibility(View.VISIBLE);
        } else {
            reply.setVisibility(View.GONE);
        }
        Session session = ((MainActivity) this.session.getContext()).getCurrentUserSession();
        // Unread ads are bold with the darker gray and read ones normal with the lighter gray, as
        // in list rows.
        if (nadMsg.getStatus() == Constants.MESSAGE_UNREAD) {
            subject.setTypeface(null, Typeface.BOLD);
            fromTxt.setTypeface(null, Typeface.BOLD);
            fromTxt.setTextColor(ContextCompat.getColor(session.getContext(), R.color.gray_text1));
    
            fromDate.setTypeface(null, Typeface.BOLD);
            fromDate.setTextColor(ContextCompat.getColor(session.getContext(), R.color.gray_text1));
        } else {
            subject.setTypeface(null, Typeface.NORMAL);
            fromTxt.setTypeface(null, Typeface.NORMAL);
    
            fromTxt.setTextColor(ContextCompat.getColor(session.getContext(), R.color.gray_text2));
            fromDate.setTypeface(null, Typeface.NORMAL);
            fromDate.setTextColor(ContextCompat.getColor(session.getContext(), R.color.gray_text2));
        }
    
        // Before KitKat, ListView accepts header views only before an adapter is set, so the
        // adapter is detached and set again around addHeaderView.
        if (!Utils.isKitKatOrHigher()) {
            listView.setAdapter(null);
            listView.addHeaderView(nadView);
            listView.setAdapter(mListViewAdapter);
        } else {
            listView.addHeaderView(nadView);
        }
        fireAdImpressionTask(nadMsg.getImprUrl());
        nadList.put(nadMsg.getRealMsgId(), nadView);
    }

	/**
	 * Fire-and-forget impression request; the callback is empty because no response is used.
	 */
	private void fireAdImpressionTask(final String impressionUrl) {
		FireAdImpressionTask fireAdImpressionTask = new FireAdImpressionTask(session.getContext(), session,
				new AbvTaskCompleteListener() {
					@Override
					public void onTaskComplete(Object object) {
						// It is empty because no response is expected
					}
				});
		fireAdImpressionTask.setParams(impressionUrl);
		fireAdImpressionTask.execute();
	}

	/**
	 * An offscreen WebView loads the click URL with JavaScript on and tears itself down after the
	 * first page finishes. It is never attached to the layout.
	 */
	private void fireAdClickTask(String clickUrl) {
		final WebView webView = new WebView(session.getContext());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadUrl("about:blank"); // clear WebView content
                webView.onPause();
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.destroy();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(clickUrl);
	}

	/**
	 * Timers are resumed because they are process-wide and may have been paused by
	 * removeBannerView or onPause. Cache and history are cleared so each load fetches fresh
	 * content. The URL variant depends on the platform version, and the user's banner target is
	 * appended.
	 */
	private void loadDefaultAd() {
        inboxBanner.resumeTimers();
        inboxBanner.clearCache(true);
        inboxBanner.clearHistory();
		String url = Utils.isKitKatOrLower()
                ? "https://banner.example/a/r2.html?act="
                : "https://banner.example/a/r.html?p=18&act=";
        inboxBanner.loadUrl(url + session.userProfile.getBannerTarget());
	}

	private void showDefaultAd() {
            // JellyBean and older get no default banner. Otherwise it loads and is added as a
            // header only if it is not already one.
            if (Utils.isJellyBeanOrLower()) {
                normalAdLayout.setVisibility(View.GONE);
            } else if(normalAdLayout != null){
                loadDefaultAd();
                if (!hasBeenAdded) {
                    addBannerToAdapter();
                }
            }
    }

    private void addBannerToAdapter() {
        // Same pre-KitKat rule as for ad rows: the header has to be added while no adapter is set.
        if (!Utils.isKitKatOrHigher()) {
            listView.setAdapter(null);
            listView.addHeaderView(normalAdLayout);
            listView.setAdapter(mListViewAdapter);
        } else {
            listView.addHeaderView(normalAdLayout);
        }
        hasBeenAdded = true;
    }

	/**
	 * WebView.pauseTimers is process-wide, so this also pauses JavaScript timers of other WebViews
	 * until resumeTimers runs again.
	 */
	private void removeBannerView() {
            if (normalAdLayout != null) {
                listView.removeHeaderView(normalAdLayout);
                hasBeenAdded = false;
            }
        inboxBanner.pauseTimers();
	}

	private void setBannerViewVisibility(int visibility) {
	    if (normalAdLayout != null) {
			normalAdLayout.setVisibility(visibility);
		}
	}

	/**
	 * Maps the current state to an analytics page path. Search takes priority over the folder, and
	 * any folder id not listed counts as a user folder.
	 */
	public void logToGtm() {
	    if(session == null) {
	        return;
        }
        String page = "";
        if (session.isSearchActive) {
            page = "/mailbox/search";
        } else if (session.currFolderId == Constants.FOLDER_INBOX_ID) {
            page = "/mailbox/inbox";
        } else if (session.currFolderId == Constants.FOLDER_SENT_ID) {
            page = "/mailbox/sent";
        } else if (session.currFolderId == Constants.FOLDER_DRAFT_ID) {
            page = "/mailbox/drafts";
        } else if (session.currFolderId == Constants.FOLDER_SPAM_ID) {
            page = "/mailbox/spam";
        } else if (session.currFolderId == Constants.FOLDER_TRASH_ID) {
            page = "/mailbox/trash";
        } else {
            page = "/mailbox/user-folder";
        }
        Gtm.pushPageView(getActivity(), page);
    }

    /**
     * Pauses the banner and the WebView timers; onResume reverses both.
     */
    @Override
	public void onPause() {
		super.onPause();
        if (inboxBanner != null) {
            inboxBanner.onPause();
            inboxBanner.pauseTimers();
        }
	}

	/**
	 * The null check lets callers set the title before the view exists.
	 */
	public void setTitle(String title) {
		if (btnFilterLabel != null) {
			btnFilterLabel.setText(title);
		}
	}

	/**
	 * Sets the static flag first so a recreated view also shows the spinner. Refreshing is turned
	 * on through post so it runs from the container's message queue.
	 */
	public void showLoader() {
	    setShouldShowLoader(true);
	    swipeContainer.post(() -> {
			swipeContainer.setRefreshing(true);
		});
	}


	/**
	 * After 300 ms the flag is cleared and the spinner stopped. The Handler binds to the calling
	 * thread's looper, so the caller must run on a thread with one, such as the main thread.
	 */
	public void hideLoader() {
		// Added small delay to restore swipe container correctly
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setShouldShowLoader(false);
				swipeContainer.post(() -> {
					swipeContainer.setRefreshing(false);
				});
			}
		}, 300);
	}

	private static void setShouldShowLoader(boolean shouldShowLoader) {
		InboxFragment.shouldShowLoader = shouldShowLoader;
	}

	public void refreshFolderName() {
		btnFilterLabel.setText(session.currFolderName);
	}

	/**
	 * Callback without a payload: the folder's list is already updated, so this only rebinds, sets
	 * the empty text and refreshes folder counts. A missing folder or list skips those checks, and
	 * the banner reloads only when asked.
	 */
	@Override
	public void onMessagesLoaded(boolean loadBanner) {
		hideLoader();
		mListViewAdapter.notifyDataSetChanged();
		Utils.hideKeyboard(getActivity(), view);
		TextView emptyTxt = view.findViewById(R.id.emptyTxt);
		FolderItem folder =  session.foldersList.getFolder(session.currFolderId);
		if(folder != null && folder.getMessageList() != null) {
			if (session.foldersList.getFolder(session.currFolderId).getMessageList().isEmpty()) {
				if (isSearchHeader) {
					emptyTxt.setText(getString(R.string.search_noresults));
				} else {
					emptyTxt.setText(getString(R.string.no_messages));
				}
			} else {
				// Check if select all is activated and not all items are selected
				if (session.isSelectActive && (session.itemsSelected.size() < session.inboxItemPosList.size())) {
					chkBoxSelectAll.setChecked(false);
				}
                listView.requestFocus();
			}
		}
		((MainActivity) AbvSession.getContext()).refreshFolderList();
		if(loadBanner){
			loadBanner();
		}
	}

	public PopupWindow getPopupFilterWindow() {
		return popupFilterWindow;
	}

	public ListView getListView() { return listView;}

    /**
     * menu_phishing starts the phishing flow; any other item runs the spam or not-spam action.
     */
    @Override
    public void onPopupItemClicked(int itemId) {
        if (itemId == R.id.menu_phishing) {
            performAction(Constants.MESSAGE_PHISHING);
        } else {
            performAction(Constants.MESSAGE_SPAM_NOSPAM);
        }
    }
}
