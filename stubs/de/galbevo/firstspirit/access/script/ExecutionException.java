// Stand-in for the host application's script API: the failure an Executable may report.
package de.galbevo.firstspirit.access.script;

public class ExecutionException extends Exception {
}
