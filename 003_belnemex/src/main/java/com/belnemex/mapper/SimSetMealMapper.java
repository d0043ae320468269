package com.belnemex.mapper;

import com.belnemex.domain.SimSetMeal;

import java.util.List;

/**
 * SIM plans: insert, list by example fields, and single lookup by ID.
 */
public interface SimSetMealMapper {

	/**
	 * 新增SIM卡套餐
	 * @param simSetMeal
	 * @return
	 */
    int insertSimSetMeal(SimSetMeal simSetMeal);
    
    /**
     * 根据条件查询
     * @param simSetMeal
     * @return
     */
    List<SimSetMeal> querySimSetMealList(SimSetMeal simSetMeal);
    
    /**
     * 根据ID查询SIM卡套餐
     * @param simSetMeal
     * @return
     */
    SimSetMeal querySimSetMeal(SimSetMeal simSetMeal);
    
}
