package com.lannefen.filedownloader.codes;

/**
 * Names special folder locations as bare constants, with no code or label attached.
 */
public enum SpecialFolder
{
	BitBucket, Desktop, MyComputer, MyDocuments, MyMusic, MyPictures,
	MyVideo, Network;
}
