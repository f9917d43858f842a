// Stand-in for the Branch.io attribution SDK (see Branch): the consumer protection attribution levels.
package io.branch.referral;

public class Defines {
    public enum BranchAttributionLevel {
        FULL, REDUCED, MINIMAL, NONE
    }
}
