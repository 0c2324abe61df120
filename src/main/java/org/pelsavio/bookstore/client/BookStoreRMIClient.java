/*
 * Command-line client that loads a Spring XML context from the classpath, gets the
 * bookStoreService bean, and prints the code, name and price of every item it returns.
 */
package org.pelsavio.bookstore.client;

import java.util.Iterator;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.pelsavio.bookstore.model.Item;
import org.pelsavio.bookstore.model.logic.BookStoreService;

public class BookStoreRMIClient {
	public static void main(String[] args) {
	    ApplicationContext context=new ClassPathXmlApplicationContext("org/pelsavio/bookstore/client/applicationContext.xml");
		BookStoreService bookStoreService=(BookStoreService)context.getBean("bookStoreService");
		// The list is raw, so each element is cast to Item in the loop, and any element of another
		// type throws ClassCastException.
		List booklist=bookStoreService.getAllItems();
		Iterator it=booklist.iterator();
		while(it.hasNext()){
			Item item=(Item)it.next();
			System.out.println("itemcode : " + item.getItemcode());
			System.out.println("\titemname : " + item.getItemname());
			System.out.println("\tprice : " + item.getPrice());
		}
	}

}
