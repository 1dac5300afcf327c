/*
 * Orders objects by a mode fixed at construction; only PackBulkQty mode compares anything, and
 * every other mode reports all elements as equal.
 */
package com.torvodor.freshorder.util.business;

import com.torvodor.freshorder.analysis.result.QuickOrderStoreGoodsResult;

import java.util.Comparator;

public class MyComparator implements Comparator<Object> 
{
	private int  _type = -1;
	public MyComparator(int type){
		_type = type;
	}
	
	public int compare(Object lhs, Object rhs) 
	{
		//按箱数/零散数降序排序
		if(_type == MyComparatorType.PackBulkQty){
		    // Sorts descending by packQty, then by bulkQty: packQty 5 comes before 3, and with
		    // equal packQty a bulkQty of 1.5 comes before 0.5.
		    QuickOrderStoreGoodsResult.StoreOrderGood lsog = (QuickOrderStoreGoodsResult.StoreOrderGood) lhs;
		    QuickOrderStoreGoodsResult.StoreOrderGood rsog = (QuickOrderStoreGoodsResult.StoreOrderGood) rhs;
			if (lsog.packQty != rsog.packQty) 
	        {
				// Negating the difference gives descending order.
				return -(lsog.packQty - rsog.packQty);
	        } else if(lsog.bulkQty != rsog.bulkQty){
	        	return Double.compare(rsog.bulkQty, lsog.bulkQty);
	        } else{
	        	return 0;
	        }
		}
		
        // For any other type everything compares equal, so a stable sort keeps the input order.
        return 0;
        
	}

}
