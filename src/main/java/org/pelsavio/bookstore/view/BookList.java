/*
 * Holds the book catalogue for a JSF page, pages through it with first, previous, next and last
 * actions, and puts the selected row into the cart bean. All items are loaded once, when the
 * service is injected, and bound to a UIData component whose first index and page size drive the
 * paging. After each move, modifyPaginationFlag recomputes the four booleans the page uses to show
 * or hide its navigation links, and pageno tracks the page number shown.
 */
package org.pelsavio.bookstore.view;

import java.io.Serializable;
import java.util.List;

import javax.faces.component.UIData;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.pelsavio.bookstore.model.Item;
import org.pelsavio.bookstore.model.logic.BookStoreService;
import org.pelsavio.bookstore.util.FacesUtils;

public class BookList implements Serializable {

	private static final long serialVersionUID = 2367956686237855911L;

	private static final Log log = LogFactory.getLog(BookList.class);

	private List<Item> booklist;

	private UIData itemtable;

	private BookStoreService bookStoreService;

	private boolean firstShow;

	private boolean prevShow;

	private boolean nextShow;

	private boolean lastShow;

	private int pageno = 0;

	/**
	 * Injection triggers the load, so the list is read once per bean instance rather than on each
	 * request. The setter must run before any paging action.
	 */
	public void setBookStoreService(BookStoreService bookStoreService) {
		this.bookStoreService = bookStoreService;
		init();
		log.debug("BookList is created");
	}

	public List<Item> getBooklist() {
		return booklist;
	}

	public void setBooklist(List<Item> booklist) {
		this.booklist = booklist;
	}

	public UIData getItemtable() {
		return itemtable;
	}

	public void setItemtable(UIData itemtable) {
		this.itemtable = itemtable;
	}

	public boolean isFirstShow() {
		return firstShow;
	}

	public void setFirstShow(boolean firstShow) {
		this.firstShow = firstShow;
	}

	public boolean isLastShow() {
		return lastShow;
	}

	public void setLastShow(boolean lastShow) {
		this.lastShow = lastShow;
	}

	public boolean isNextShow() {
		return nextShow;
	}

	public void setNextShow(boolean nextShow) {
		this.nextShow = nextShow;
	}

	public int getPageno() {
		return pageno;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public boolean isPrevShow() {
		return prevShow;
	}

	public void setPrevShow(boolean prevShow) {
		this.prevShow = prevShow;
	}

	/**
	 * A failure is logged rather than thrown, so the bean is still created.
	 */
	private void init() {
		try {
			booklist = bookStoreService.getAllItems();
			itemtable = new UIData();
			itemtable.setValue(booklist);
			pageno = 1;
			modifyPaginationFlag();
		} catch (Exception e) {
			log.error("Error occured in BookList constructor", e);
		}
	}

	/**
	 * First and previous show once the table is past row 0; next and last show while rows remain
	 * beyond the current page. Example: with 25 items, 10 rows per page and first at 20, 20 + 10 <
	 * 25 is false, so next and last are hidden.
	 */
	private void modifyPaginationFlag() {
		firstShow = itemtable.getFirst() > 0;
		prevShow = itemtable.getFirst() > 0;
		lastShow = itemtable.getFirst() + itemtable.getRows() < itemtable
				.getRowCount();
		nextShow = itemtable.getFirst() + itemtable.getRows() < itemtable
				.getRowCount();
	}

	public void firstPage() {
		log.debug("firstPage action is invoked");
		itemtable.setFirst(0);
		pageno = 1;
		modifyPaginationFlag();
	}

	/**
	 * Steps back one page size and clamps at row 0, so the index never goes negative.
	 */
	public void prevPage() {
		log.debug("prevPage action is invoked");
		int currentFirst = itemtable.getFirst();
		currentFirst = currentFirst - itemtable.getRows();
		if (currentFirst >= 0) {
			itemtable.setFirst(currentFirst);
		} else {
			itemtable.setFirst(0);
		}
		pageno = pageno - 1;
		modifyPaginationFlag();
	}

	/**
	 * Has no upper-bound check; it relies on the page hiding the link through nextShow when there
	 * is no next page.
	 */
	public void nextPage() {
		log.debug("nextPage action is invoked");
		int currentFirst = itemtable.getFirst();
		currentFirst = currentFirst + itemtable.getRows();
		itemtable.setFirst(currentFirst);
		pageno = pageno + 1;
		modifyPaginationFlag();
	}

	/**
	 * Rounds the row count up to whole pages, with at least one page, and starts at that page's
	 * first row. Example: 25 rows at 10 per page gives (25 + 9) / 10 = 3 pages, first row 20 and
	 * pageno 3; 0 rows gives 1 page and first row 0.
	 */
	public void lastPage() {
		log.debug("lastPage action is invoked");
		// 端数ページを含めたページ数（最低1ページ）
		int totalpages = Math.max(1, (itemtable.getRowCount()
				+ itemtable.getRows() - 1)
				/ itemtable.getRows());
		int first = (totalpages - 1) * itemtable.getRows();
		itemtable.setFirst(first);
		pageno = totalpages;
		modifyPaginationFlag();
	}

	/**
	 * getRowData returns the item of the row whose command fired, because JSF sets the table's row
	 * index while it invokes that row's action.
	 */
	public String addToCart() {
		log.debug("addToCart action is invoked");
		try {
			Item selectedItem = (Item) itemtable.getRowData();
			// The cart is fetched by its managed-bean name, so the item goes into the current
			// user's cart.
			Cart cart = (Cart) FacesUtils.getManagedBean("cart");
			cart.addItem(selectedItem);
			return NavigationConstants.SUCCESS;
		} catch (Exception e) {
			log.error("Error occured in addToCart action", e);
			return NavigationConstants.ERROR;
		}
	}
}
