/*
 * Reuses the edit flow's first step and overrides only the screen title and the activity that the
 * next step opens, so a copy goes on to ResourceCopySecondActivity.
 */
package com.cynelin.shipper.ui.resource;

/**
 * First step of copying a supply: the edit's first step, titled as a copy. It loads the chosen
 * goods ("resourceId") or takes the form back from step two ("supplyGoodsToEditData"), and hands
 * "params" and "supplyGoodsToEditData" to ResourceCopySecondActivity, which saves a new goods.
 */
public class ResourceCopyFirstActivity extends ResourceEditFirstActivity {

	@Override
	protected String getScreenTitle() {
		return "复制货源";
	}

	@Override
	protected Class<?> getNextStep() {
		return ResourceCopySecondActivity.class;
	}
}
