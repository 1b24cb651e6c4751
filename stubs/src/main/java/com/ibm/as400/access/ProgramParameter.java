// Stand-in for the host access package com.ibm.as400.access and the host system it talks to (see README).
package com.ibm.as400.access;

/**
 * Stand-in for the host access package and the host it talks to (see AS400): one parameter of a
 * program call, with the bytes it sends and the length and bytes it receives.
 */
public class ProgramParameter
{
  private byte[] inputData;
  private int outputDataLength;
  private byte[] outputData;

  public ProgramParameter()
  {
  }

  public ProgramParameter(int outputDataLength)
  {
    this.outputDataLength = outputDataLength;
  }

  public ProgramParameter(byte[] inputData)
  {
    this.inputData = inputData;
  }

  public ProgramParameter(byte[] inputData, int outputDataLength)
  {
    this.inputData = inputData;
    this.outputDataLength = outputDataLength;
  }

  public void setInputData(byte[] inputData)
  {
    this.inputData = inputData;
  }

  /** The sample host's programs read each parameter's data alone, so the type is not kept. */
  public void setParameterType(int parameterType)
  {
  }

  /** What the program returned in this parameter, or null before a run. */
  public byte[] getOutputData()
  {
    return outputData;
  }

  byte[] getInputData()
  {
    return inputData;
  }

  int getOutputDataLength()
  {
    return outputDataLength;
  }

  void setOutputData(byte[] outputData)
  {
    this.outputData = outputData;
  }
}
