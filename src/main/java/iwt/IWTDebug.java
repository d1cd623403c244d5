package iwt;

/* constants used for print debugging */
public interface IWTDebug
{
	/* global module debug */
	final boolean MDEBUG = false;
}
