// Stand-in for the Branch.io attribution SDK (see Branch): the SDK's log levels.
package io.branch.referral;

public class BranchLogger {
    public enum BranchLogLevel {
        ERROR, WARN, INFO, DEBUG, VERBOSE
    }
}
