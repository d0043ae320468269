package com.belnemex.service.vehicle;

import com.belnemex.domain.SimSetMeal;

import java.util.List;

/**
 * Read-only service for card plans (SimSetMeal); it offers no insert, update or delete.
 */
public interface SimSetMealService {

    /**
     * 查询卡套餐列表
     * @param simSetMeal
     * @return
     */
    public List<SimSetMeal> querySimSetMealList(SimSetMeal simSetMeal);
    
    /**
     * 查询卡套餐详情
     * @param simSetMeal
     * @return
     */
    public SimSetMeal querySimSetMeal(SimSetMeal simSetMeal);
    
}
