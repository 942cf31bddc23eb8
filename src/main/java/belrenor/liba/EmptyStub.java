package belrenor.liba;

/**
* 空存根
*/
public final class EmptyStub
{
}
