/*
 * Hands SIM package queries to SimSetMealMapper unchanged. The list query returns what the mapper
 * finds for the given SimSetMeal, and the single query returns one SimSetMeal, with no checks or
 * caching in between.
 */
package com.belnemex.service.vehicle.impl;

import com.belnemex.domain.SimSetMeal;
import com.belnemex.mapper.SimSetMealMapper;
import com.belnemex.service.vehicle.SimSetMealService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 卡套餐的Service接口的实现
 */
@Service
public class SimSetMealServiceImpl implements SimSetMealService {

    @Autowired
    private SimSetMealMapper simSetMealMapper;

    @Override
    public List<SimSetMeal> querySimSetMealList(SimSetMeal simSetMeal) {
        return simSetMealMapper.querySimSetMealList(simSetMeal);
    }

    @Override
    public SimSetMeal querySimSetMeal(SimSetMeal simSetMeal) {
        return simSetMealMapper.querySimSetMeal(simSetMeal);
    }
}
