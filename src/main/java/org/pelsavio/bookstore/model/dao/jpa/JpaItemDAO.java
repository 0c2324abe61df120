/*
 * Implements ItemDAO on JpaDaoSupport through the inherited JpaTemplate. Lookup, save, update and
 * delete use the template's find, persist, merge and remove on Item, keyed by its integer code.
 * getAllItems takes the template's EntityManager directly to run its query. searchItems instead
 * runs its query inside a JpaCallback, so the template supplies the entity manager and translates
 * persistence exceptions.
 */
package org.pelsavio.bookstore.model.dao.jpa;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.orm.jpa.JpaCallback;
import org.springframework.orm.jpa.support.JpaDaoSupport;
import org.pelsavio.bookstore.model.Item;
import org.pelsavio.bookstore.model.dao.ItemDAO;

public class JpaItemDAO extends JpaDaoSupport implements ItemDAO {
	private static final Log log=LogFactory.getLog(JpaItemDAO.class);
	public JpaItemDAO(){
		log.debug("JpaItemDAO is created");
	}
	public List<Item> getAllItems() {
		log.debug("getAllItems method is invoked");
		log.debug("EntityManager: " + this.getJpaTemplate().getEntityManager());
    	// The query has no order by clause, so items come back in whatever order the database
    	// returns them.
    	Query query=this.getJpaTemplate().getEntityManager().createQuery("from Item i");
    	log.debug("query is created.");
    	return query.getResultList();
	}
	
	public Item getItem(Integer itemcode) {
		log.debug("getItem method is invoked");
		// Any exception from find is logged and turned into a null return, the same result as an
		// unknown code.
		try{
    	return this.getJpaTemplate().find(Item.class,itemcode);
		}catch(Exception e){
			log.error("no item", e);
		}
		return null;
	}
	public List<Item> searchItems(final String querystr){
		log.debug("getItemByName method is invoked");
		return this.getJpaTemplate().executeFind(new JpaCallback(){
			public Object doInJpa(EntityManager em) throws PersistenceException {
                // The pattern is bound exactly as given, so the caller must supply any %
                // wildcards. For example, "Java%" matches names starting with Java, while plain
                // "Java" matches only that exact name.
                Query query =  em.createQuery("from Item item where item.itemname like :param");
                query.setParameter("param", querystr);
                return query.getResultList();
			}});
	}
	public void saveItem(Item item) {
		log.debug("saveItem method is invoked");
		this.getJpaTemplate().persist(item);
	}
	public void updateItem(Item item) {
		log.debug("updateItem method is invoked");
		this.getJpaTemplate().merge(item);
	}
	public void deleteItem(Integer itemcode) {
		log.debug("deleteItem method is invoked");
		// Loaded first because remove needs a managed instance rather than a code.
		Item item=this.getJpaTemplate().find(Item.class, itemcode);
		this.getJpaTemplate().remove(item);
	}
}
