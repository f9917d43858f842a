package com.privomex.branch.api

/**
 * Marks an activity whose first start opens the Branch session.
 */
interface BranchEventListener
