/*
 * Three move commands, open, close and null, each declared with an integer.
 */
package belrenor.ux.student.groupchat;

enum MoveCommand
{

    MOVE_COMMAND_NULL(2),
    MOVE_COMMAND_OPEN(0),
    MOVE_COMMAND_CLOSE(1);
    
    private int code;
    
    private MoveCommand(int code)
    {
    }
}
